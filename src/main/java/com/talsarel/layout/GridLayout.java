/*
 * Thin subclass of AWT GridLayout with only its rows-and-columns constructor.
 */
package com.talsarel.layout;

public class GridLayout extends java.awt.GridLayout {
	public GridLayout( int rows, int cols ) {
		super( rows, cols );
	}
}
