/*
 * Arranges a container's children along one axis, the column or row axis fixed at construction.
 * preferredLayoutSize adds up the children's preferred lengths with one gap between each pair,
 * takes the largest preferred breadth, and then adds the insets. layoutContainer places each child
 * at its preferred length and moves a running offset forward by that length plus the gap. The
 * layout keeps no per-component state, so adding or removing a child does nothing to it.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components one after another, in a column or in a row, gap pixels apart,
 * each at its preferred length and, when stretched, across the whole breadth.
 */
public class Stack implements LayoutManager {
	private final boolean isColumn;
	private final boolean isStretched;
	private final int gap;

	public Stack( boolean isColumn, boolean isStretched, int gap ) {
		this.isColumn = isColumn;
		this.isStretched = isStretched;
		this.gap = gap;
	}

	public void addLayoutComponent( String name, Component comp ) { }

	public void removeLayoutComponent( Component comp ) { }

	public Dimension preferredLayoutSize( Container parent ) {
		int length = 0;
		int breadth = 0;
		for ( Component c : parent.getComponents() ) {
			Dimension d = c.getPreferredSize();
			// The first child adds no gap, so n children add n-1 gaps: two children 30 and 50 long
			// with gap 10 give 90.
			length += ( c == parent.getComponent( 0 ) ? 0 : gap ) + ( isColumn ? d.height : d.width );
			breadth = Math.max( breadth, isColumn ? d.width : d.height );
		}
		Insets in = parent.getInsets();
		return isColumn
			? new Dimension( breadth + in.left + in.right, length + in.top + in.bottom )
			: new Dimension( length + in.left + in.right, breadth + in.top + in.bottom );
	}

	public Dimension minimumLayoutSize( Container parent ) {
		// The minimum size equals the preferred size, so the parent never asks for less room than
		// the preferred lengths and gaps.
		return preferredLayoutSize( parent );
	}

	public void layoutContainer( Container parent ) {
		Insets in = parent.getInsets();
		// This is the inner breadth left after the insets; it is used only when stretched, and
		// then it replaces each child's preferred breadth.
		int breadth = isColumn ? parent.getWidth() - in.left - in.right : parent.getHeight() - in.top - in.bottom;
		int at = isColumn ? in.top : in.left;
		for ( Component c : parent.getComponents() ) {
			Dimension d = c.getPreferredSize();
			if ( isColumn ) {
				c.setBounds( in.left, at, isStretched ? breadth : d.width, d.height );
				// The gap is added after every child, including the last, but nothing is placed
				// after the last one, so the extra gap has no effect.
				at += d.height + gap;
			} else {
				c.setBounds( at, in.top, d.width, isStretched ? breadth : d.height );
				at += d.width + gap;
			}
		}
	}
}
