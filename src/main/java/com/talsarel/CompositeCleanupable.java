/*
 * Collects cleanup targets in a list and cleans each in turn when itself cleaned.
 */
package com.talsarel;

import java.util.ArrayList;
import java.util.List;

public class CompositeCleanupable implements Cleanupable {
  private final List<Cleanupable> cleanupables = new ArrayList<Cleanupable>();

  public void addCleanupable(Cleanupable cleanupable) {
    cleanupables.add(cleanupable);
  }

  /**
   * Runs in insertion order; an exception stops later ones.
   */
  public void cleanup() {
    for (Cleanupable cleanupable : cleanupables) {
      cleanupable.cleanup();
    }
  }
}
