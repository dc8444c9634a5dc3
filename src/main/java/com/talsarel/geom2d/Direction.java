/*
 * Defines the four compass directions as named singletons, each with a unit step where N has v
 * equal to -1, and an opposite. DIRECTIONS lists them in the order N, S, E, W and cannot be
 * modified.
 */
package com.talsarel.geom2d;

import com.talsarel.EnumeratedType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Direction extends EnumeratedType {
  public static final Direction N = new Direction("N", new Point(0, -1));
  public static final Direction S = new Direction("S", new Point(0, 1));
  public static final Direction E = new Direction("E", new Point(1, 0));
  public static final Direction W = new Direction("W", new Point(-1, 0));

  public static final List<Direction> DIRECTIONS;

  static {
    // Opposites are linked here because each pair refers to the other, so neither can be set in a
    // constructor.
    N.opposite = S;
    S.opposite = N;
    E.opposite = W;
    W.opposite = E;

    List<Direction> list = new ArrayList<Direction>();
    list.add(N);
    list.add(S);
    list.add(E);
    list.add(W);
    DIRECTIONS = Collections.unmodifiableList(list);
  }

  private final Point delta;
  private Direction opposite;

  private Direction(String name, Point delta) {
    super(name);
    this.delta = delta;
  }

  public Point getDelta() {
    return delta;
  }

  public Direction getOpposite() {
    return opposite;
  }
}
