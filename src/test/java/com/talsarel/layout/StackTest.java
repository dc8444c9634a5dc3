/*
 * Lays out two labels in a stretched row with a gap of 10, then checks the preferred size and each
 * label's bounds.
 */
package com.talsarel.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class StackTest {

	@Test
	public void aRowLaysItsComponentsGapApartAcrossItsHeight() {
		JPanel row = new JPanel( new Stack( false, true, 10 ) );
		JLabel a = new JLabel(), b = new JLabel();
		a.setPreferredSize( new Dimension( 30, 20 ) );
		b.setPreferredSize( new Dimension( 50, 25 ) );
		row.add( a );
		row.add( b );
		// The width is 30 + 10 + 50 = 90, and the height is the larger preferred height, 25.
		assertEquals( new Dimension( 90, 25 ), row.getPreferredSize() );
		row.setSize( 200, 40 );
		row.doLayout();
		assertEquals( new Rectangle( 0, 0, 30, 40 ), a.getBounds() );
		// b starts at 30 + 10 = 40; because the row is stretched, both labels take the full height
		// of 40.
		assertEquals( new Rectangle( 40, 0, 50, 40 ), b.getBounds() );
	}
}
