/*
 * Immutable integer 2D point whose ordering compares v first, then h, with equality and hashing
 * based on both coordinates.
 */
package com.talsarel.geom2d;

public class Point implements Comparable {
  public final int h;
  public final int v;

  public Point(int h, int v) {
    this.h = h;
    this.v = v;
  }

  public Point add(Point that) {
    return new Point(this.h + that.h, this.v + that.v);
  }

  public boolean equals(Object o) {
    assert o instanceof Point;
    // With assertions disabled, a non-Point argument falls through to here and yields false.
    if (!(o instanceof Point)) return false;
    Point that = (Point) o;
    return this.h == that.h && this.v == that.v;
  }

  public int hashCode() {
    // Distinct points can share a hash, e.g. h1 v0 and h0 v10000 both give 10000.
    return 10000 * this.h + this.v;
  }

  // Order Points left to right, top to bottom.
  public int compareTo(Object o) {
    assert o instanceof Point;
    Point that = (Point) o;
    if (this.v == that.v) {
      return this.h - that.h;
    } else {
      return this.v - that.v;
    }
  }

  public String toString() {
    return "h" + h + "v" + v;
  }
}
