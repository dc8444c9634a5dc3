/*
 * Installs the JGoodies Plastic look and feel as the current Swing look and feel, process-wide
 * through UIManager.
 */
package com.talsarel;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Laf {
  public static void setLafTalsaRel() throws UnsupportedLookAndFeelException {
    UIManager.setLookAndFeel(new PlasticLookAndFeel());
  }
}
