/*
 * Joins Command with the Swing UndoableEdit so that one object both runs and can be reverted.
 */
package com.talsarel.undo;

import javax.swing.undo.UndoableEdit;

public interface UndoableCommand extends Command, UndoableEdit { }
