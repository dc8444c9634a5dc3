/*
 * Checks that MinMidMax throws IllegalArgumentException for changes that would take mid outside
 * min..max, and that inOrder is false when the middle value is below the first.
 */
package com.talsarel.ints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MinMidMaxTest {

    @Test
    public void midStaysBetweenMinAndMax()
    {
        MinMidMax level = new MinMidMax();
        level.max.set( 2 );
        level.mid.change( 2 );
        try {
            level.mid.change( 1 );
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            level.max.set( 1 );
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // -1 lies below 0, so the triple is out of order.
        assertEquals( false, MinMidMax.inOrder( 0, -1, 2 ) );
    }
}
