/*
 * Holds a display name, which toString returns, and an id fixed at zero.
 */
package com.talsarel;

public class EnumeratedType {
  public final String name;
  public final int id;

  public EnumeratedType(String name) {
    this.name = name;
    this.id = 0;
  }

  public String toString() {
    return this.name;
  }
}
