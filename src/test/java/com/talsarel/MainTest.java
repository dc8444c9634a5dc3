/*
 * Checks that Main.main, run with no arguments, prints a fixed code-base address.
 */
package com.talsarel;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {
  @Test
  public void mainPrintsTheCodeBaseUrl() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The stream flushes automatically, so every println reaches the buffer.
    System.setOut(new PrintStream(printed, true));
    try {
      Main.main(new String[0]);
    } finally {
      // System.out is restored even if main throws.
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("|http://www.bobbingsoftware.com/com.talsarel|"));
  }
}
