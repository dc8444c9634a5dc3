/*
 * Holds three integers, min, mid and max, each in an OrderedInt wrapper. Its set stores the new
 * value, checks min<=mid<=max, and if the check fails it restores the old value and rethrows.
 */
package com.talsarel.ints;

/**
 * A simple convenience that communicates and enforces the
 * expectation that min<=mid<=max.  It allows use within
 * anonymous classes!
 */
public class MinMidMax
{
    private class OrderedInt extends Wrapper {
        public void set( int i ) {
            final int old = get();
            super.set( i );
            try {
                requireInOrder();
            } catch ( IllegalArgumentException ex ) {
                super.set( old );
                throw ex;
            }
        }
    }
    public static boolean inOrder( int min, int mid, int max ) {
        return min<=mid && mid<=max;
    }
    public boolean inOrder() {
        return inOrder( min.get(), mid.get(), max.get() );
    }
    /** @throws IllegalArgumentException when not inOrder() */
    public void requireInOrder() {
        // Fields initialize in the order min, mid, max, and each Wrapper constructor calls set(0).
        // The max field is assigned last, so while it is still null the order check is skipped.
        boolean stillInitializing = max==null;
        if ( stillInitializing ) return;
        if ( !inOrder() ) {
            throw new IllegalArgumentException( "Out of order: "+this );
        }
    }
    public String toString() {
        return min+"<="+mid+"<="+max;
    }
    public final Wrapper min = new OrderedInt();
    public final Wrapper mid = new OrderedInt();
    public final Wrapper max = new OrderedInt();
    
}
