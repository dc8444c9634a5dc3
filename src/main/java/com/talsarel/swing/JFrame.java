/*
 * Extends the Swing frame to place up to five components by BorderLayout region and to size, place
 * and show the window in one step on the GUI thread. When the frame closes with exit-on-close, it
 * is hidden and disposed before the default handling runs.
 */
package com.talsarel.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class JFrame extends javax.swing.JFrame {
	public void addComponents( JComponent center ) {
		JComponent[] components = { center };
		addComponents( components );
	}

	/**
	 * Entry i of the array given to addComponents goes to region i: index 0 is center, then north,
	 * south, east and west.
	 */
	private static final Object[] CONSTRAINTS = {
		BorderLayout.CENTER,
		BorderLayout.NORTH,
		BorderLayout.SOUTH,
		BorderLayout.EAST,
		BorderLayout.WEST,
    };

	public void addComponents( JComponent[] components ) {
		if ( components != null ) {
			assert components.length <= CONSTRAINTS.length;
			Container contentPane = getContentPane();
			// Walks from the last index down to 0; null entries leave their region empty, and at
			// most five entries are allowed.
			for ( int i = components.length; i-- > 0; ) {
				if ( components[i] == null ) { continue; }
				contentPane.add( components[ i ], CONSTRAINTS[ i ] );
			}
		}
	}

	private WindowListener exitOnCloseListener = new WindowAdapter() {
		public void windowClosing( WindowEvent e ) {
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						System.exit( 0 );
					}
				}
			);
		}
	};


	/**
	 * On a close request with EXIT_ON_CLOSE, hides and disposes the frame first, then lets the
	 * superclass handle the event and exit.
	 */
	protected void processWindowEvent( WindowEvent e ) {
		boolean aboutToExit =
			e.getID() == WindowEvent.WINDOW_CLOSING &&
			getDefaultCloseOperation() == EXIT_ON_CLOSE;
		if ( aboutToExit ) {
			setVisible( false );
			dispose();
		}
		super.processWindowEvent( e );
	}

	public static Random random = new Random();

	public void sizeMoveShow( Dimension size, int percentSizeAdjust ) {
		// Picks a left space of 30 to 70 percent and a top space of 20 to 60 percent, since
		// nextInt(41) returns 0 to 40.
		sizeMoveShow( size, percentSizeAdjust, 30 + random.nextInt( 41 ), 20 + random.nextInt( 41 ) );
	}

	public void sizeMoveShow( Dimension size, int percentSizeAdjust, int percentSpaceOnLeft, int percentSpaceAtTop ) {
		// Off the GUI thread, the same call with the same arguments is passed to runInGui, and
		// this check repeats there.
		if ( com.talsarel.Util.isGuiThread() ) {
			if (size != null) {
				setSize(size);
			} else {
				pack();
			}

			resizeOnScreen( percentSizeAdjust );
			moveOnScreen( percentSpaceOnLeft, percentSpaceAtTop );

			setVisible( true );
		} else {
			com.talsarel.Util.runInGui(
				new Runnable() { public void run() {
					sizeMoveShow( size, percentSizeAdjust, percentSpaceOnLeft, percentSpaceAtTop );
				} }
			);
		}
	}

	public void resizeOnScreen( int percent ) {
		com.talsarel.awt.Util.resizeWindow( this, percent, percent );
	}

	public void moveOnScreen( int percentSpaceOnLeft, int percentSpaceAtTop ) {
		com.talsarel.awt.Util.moveWindow( this, percentSpaceOnLeft, percentSpaceAtTop );
	}
}
