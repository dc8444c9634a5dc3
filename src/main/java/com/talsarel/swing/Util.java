/*
 * Border and padding helpers for Swing components.
 */
package com.talsarel.swing;

import com.talsarel.layout.AddFatLayoutManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class Util {
	public static final Border LINE_BORDER = new LineBorder(Color.BLACK, 1);

	/**
	 * Wraps any existing border inside the new one, so repeated calls stack outward; a component
	 * with no border just gets outer. Returns the same component for chaining.
	 */
	public static JComponent addBorder( JComponent component, Border outer ) {
		Border inner = component.getBorder();
		if ( inner == null ) { inner = outer; }
		else { inner = BorderFactory.createCompoundBorder(outer, inner); }
		component.setBorder(inner);
		return component;
	}
	
	public static JPanel addFat( Component c, int width, int height ) {
		return AddFatLayoutManager.addFat( c, width, height );
	}
}
