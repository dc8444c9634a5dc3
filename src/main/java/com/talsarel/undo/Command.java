/*
 * Declares an action object that runs through a single execute call.
 */
package com.talsarel.undo;

public interface Command {
    public void execute();
}
