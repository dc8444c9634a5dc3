package com.talsarel.swing.button;

import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * Becomes its root pane's default button once it is in a window, so Enter presses it.
 */
public class DefaultButton extends JButton {
	public void addNotify() {
		super.addNotify();
		JRootPane rootPane = getRootPane();
		if ( rootPane != null ) { rootPane.setDefaultButton( this ); }
	}
}
