/*
 * Keeps one application-wide undo history and the shared Undo and Redo actions for menus or
 * buttons. execute runs a command and records it as an edit. After each record, undo, redo or
 * discard, both actions get their enabled state and label from the manager.
 */
package com.talsarel.undo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoManager;

public class Util {
	private static final UndoManager undoManager = new UndoManager();	// undo manager

	private static void updateUndoRedoActions() {
		undoAction.setEnabled(undoManager.canUndo());		// enable undo when there is something to undo

		undoAction.putValue( Action.NAME, undoManager.getUndoPresentationName() );
			// Name displays "Undo" or "Undo foo"

		redoAction.setEnabled(undoManager.canRedo());		// ditto for redo

		redoAction.putValue( Action.NAME, undoManager.getRedoPresentationName() );
			// Name displays "Redo" or "Redo foo"
	}

	public static void discardAllEdits() {
		undoManager.discardAllEdits();
		updateUndoRedoActions();
	}

	public static void execute(UndoableCommand command) {
		command.execute();

		// The command is both the event source and the edit, so the manager later calls its own
		// undo and redo.
		final UndoableEditEvent e = new UndoableEditEvent(command, command);
		undoManager.undoableEditHappened(e);		// register a new undoable command
		updateUndoRedoActions();
	}

	private static class UndoAction extends AbstractAction {
		public UndoAction() {
			super("Undo");
			setEnabled(false);
			putValue(Action.SHORT_DESCRIPTION, "Undo previous operation.");
		}

		/**
		 * This action is enabled only if canUndo was true at the last refresh, which keeps undo
		 * from running with nothing to undo.
		 */
		public void actionPerformed(ActionEvent e) {
			undoManager.undo();

			updateUndoRedoActions();
		}
	}

	public static final Action undoAction = new UndoAction();

	private static class RedoAction extends AbstractAction {
		public RedoAction() {
			super("Redo");
			setEnabled(false);
			putValue(Action.SHORT_DESCRIPTION, "Cancel previous Undo.");
		}

		public void actionPerformed(ActionEvent e) {
			undoManager.redo();

			updateUndoRedoActions();
		}
	}

	public static final Action redoAction = new RedoAction();
}
