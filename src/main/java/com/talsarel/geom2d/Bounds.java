/*
 * Grows a bounding box over points, widening the min and max of h and v independently.
 * getRectangle turns the box into an AWT rectangle with width and height as max minus min.
 */
package com.talsarel.geom2d;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

public class Bounds {
  private int n = 0;
  private int hMin = Integer.MAX_VALUE;
  private int hMax = Integer.MIN_VALUE;

  private int vMin = Integer.MAX_VALUE;
  private int vMax = Integer.MIN_VALUE;

  public Rectangle getRectangle() {
    return new Rectangle(hMin, vMin, hMax - hMin, vMax - vMin);
  }

  public void add(Point p) {
    add(p, p);
  }

  public void add(Point p1, Point p2) {
    // Each axis is ordered on its own, so the two points need not be corners in any set order.
    if (p1.h < p2.h) {
      if (hMin > p1.h) {
        hMin = p1.h;
      }
      if (hMax < p2.h) {
        hMax = p2.h;
      }
    } else {
      if (hMin > p2.h) {
        hMin = p2.h;
      }
      if (hMax < p1.h) {
        hMax = p1.h;
      }
    }

    if (p1.v < p2.v) {
      if (vMin > p1.v) {
        vMin = p1.v;
      }
      if (vMax < p2.v) {
        vMax = p2.v;
      }
    } else {
      if (vMin > p2.v) {
        vMin = p2.v;
      }
      if (vMax < p1.v) {
        vMax = p1.v;
      }
    }
  }

  public Bounds(Collection<Point> points) {
    Iterator<Point> it = points.iterator();

    // With an odd number of points, the first point is added paired with itself.
    if (points.size() % 2 == 1) {
      add(it.next());
    }

    // Takes two points per pass. The odd-count step above leaves an even number, so next() never
    // runs past the end.
    for (; it.hasNext(); ) {
      add(it.next(), it.next());
    }
  }
}
