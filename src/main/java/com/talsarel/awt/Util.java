/*
 * Places and sizes windows as percentages of the screen that holds them. Placement blends the
 * flush-left and flush-right positions, and the flush-top and flush-bottom positions, then clamps
 * negative coordinates to zero. Resizing blends the current size toward the screen size.
 */
package com.talsarel.awt;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;

public class Util {
  public static void moveWindow(Window window, int percentSpaceOnLeft, int percentSpaceAtTop) {
    GraphicsConfiguration graphicsConfiguration = window.getGraphicsConfiguration();
    Rectangle bounds = graphicsConfiguration.getBounds();

    Dimension size = window.getSize();

    int flushL = bounds.x;
    int flushR = bounds.x + bounds.width - size.width;

    int flushT = bounds.y;
    int flushB = bounds.y + bounds.height - size.height;

    // With bounds.x 0, screen width 1000 and window width 200, flushR is 800, so a
    // percentSpaceOnLeft of 50 gives (50*0 + 50*800)/100 = 400.
    int horizontal = ((100 - percentSpaceOnLeft) * flushL + (percentSpaceOnLeft * flushR)) / 100;
    int vertical = ((100 - percentSpaceAtTop) * flushT + (percentSpaceAtTop * flushB)) / 100;

    if (vertical < 0) vertical = 0;
    setLocation(window, horizontal, vertical);
  }

  public static void setLocation(Window window, int horizontal, int vertical) {
    if (horizontal < 0) horizontal = 0;
    if (vertical < 0) vertical = 0;
    window.setLocation(horizontal, vertical);
  }

  public static void resizeWindow(Window window, int percentW, int percentH) {
    if (percentW < 0 || percentW > 100) throw new IllegalArgumentException("percentW not 0 thru 100");
    if (percentH < 0 || percentH > 100) throw new IllegalArgumentException("percentH not 0 thru 100");

    else if (percentW == 0 && percentH == 0) {
    } else {
      // With percentW 50, a width of 400 and a screen width of 1000, the new width is (50*400 +
      // 50*1000)/100 = 700. Height works the same way.
      GraphicsConfiguration graphicsConfiguration = window.getGraphicsConfiguration();
      Rectangle bounds = graphicsConfiguration.getBounds();

      Dimension size = window.getSize();

      // Interpolate between the current size and the screen size.
      size.width = ((100 - percentW) * size.width + (percentW * bounds.width)) / 100;
      size.height = ((100 - percentH) * size.height + (percentH * bounds.height)) / 100;
      window.setSize(size);
    }
  }
}
