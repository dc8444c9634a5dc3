/*
 * Declares a single no-argument hook for releasing held resources.
 */
package com.talsarel;

public interface Cleanupable {
  public void cleanup();
}
