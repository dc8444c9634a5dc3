/*
 * Layout for a panel holding one component: sizing adds fixed extra room to that component's
 * preferred size, and layout stretches it over the whole space inside the insets; addFat builds
 * such a panel around a component.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Gives its one component the whole panel, and asks for the component's
 * preferred size plus width and height pixels of room.
 */
public class AddFatLayoutManager implements LayoutManager {
	private final int width;
	private final int height;

	public AddFatLayoutManager( int width, int height ) {
		this.width = width;
		this.height = height;
	}

	public static JPanel addFat( Component c, int width, int height ) {
		JPanel panel = new JPanel( new AddFatLayoutManager( width, height ) );
		panel.add( c );
		return panel;
	}

	public void addLayoutComponent( String name, Component comp ) { }

	public void removeLayoutComponent( Component comp ) { }

	public Dimension preferredLayoutSize( Container parent ) {
		// Reads only component 0, so the panel must hold one; any others are neither sized nor
		// placed.
		Dimension d = parent.getComponent( 0 ).getPreferredSize();
		Insets in = parent.getInsets();
		// Example: preferred 100x20, width 10, height 4, insets 2 each side gives 114x28.
		return new Dimension( d.width + width + in.left + in.right, d.height + height + in.top + in.bottom );
	}

	public Dimension minimumLayoutSize( Container parent ) {
		return preferredLayoutSize( parent );
	}

	public void layoutContainer( Container parent ) {
		Insets in = parent.getInsets();
		// The component takes all the inner space, so the extra room becomes part of its size.
		parent.getComponent( 0 ).setBounds( in.left, in.top,
			parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom );
	}
}
