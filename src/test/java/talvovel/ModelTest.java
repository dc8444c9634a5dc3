/*
 * Drives a Model on a fixed 4 by 3 level through three routes: a MazePanel's key bindings, the
 * model's own actions, and the undo utility. The tests check position, lives and hints after
 * moves, hints, undo, redo and reset. Level is also checked for ordering across indices and for
 * refusing bad cost arrays.
 */
package talvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talsarel.geom2d.Direction;
import com.talsarel.geom2d.Point;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ModelTest {

	/**
	 * Costs, with the start at the top left and the goal at the bottom right; Power 7.
	 *   1 4 1 4
	 *   1 1 3 2
	 *   1 1 1 3
	 */
	static Model model() {
		return new Model(new Level(new Point(4, 3), new int[] { 1, 2, 3, 4 }, "test", 5, 142));
	}

	/** Does what the key does where the component binds it. */
	static void press(JComponent component, String key) {
		// Looks up the action name bound to the keystroke under WHEN_IN_FOCUSED_WINDOW and runs
		// that action with a null event, so no window or focus is needed; a key with no binding
		// finds no action.
		Object name = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
		component.getActionMap().get(name).actionPerformed(null);
	}

	@Test
	public void aMoveCostsTheEnteredCellAndIsRefusedBeyondThePowerLeft() {
		Model model = model();
		MazePanel mazePanel = new MazePanel(model);
		// UP from the top-left start would leave the grid, so the position stays at (0, 0).
		press(mazePanel, "UP");
		assertEquals(new Point(0, 0), model.getPosNow());
		press(mazePanel, "RIGHT");
		assertEquals(new Point(1, 0), model.getPosNow());
		// Entering (1, 0) costs 4, leaving 7 - 4 = 3.
		assertEquals(3, model.getLives());
		press(mazePanel, "F");
		assertEquals(2, model.getLives());
		press(mazePanel, "RIGHT");
		assertEquals(new Point(2, 0), model.getPosNow());
		assertEquals(2, model.getLives());
	}

	@Test
	public void hintsFollowTheCheapestPathToTheGoal() {
		Model model = model();
		MazePanel mazePanel = new MazePanel(model);
		// The cheapest route enters cells costing 1 + 1 + 1 + 1 + 3 = 7, exactly the power, so
		// lives end at 0. Six presses cover the five moves.
		for (int i = 0; i < 6; ++i) {
			press(mazePanel, "H");
		}
		assertEquals(model.getPosEnd(), model.getPosNow());
		assertEquals(0, model.getLives());
		assertEquals(5, model.getHints());
	}

	@Test
	public void undoAndRedoRestorePositionAndPower() {
		Model model = model();
		// The undo history is shared static state, so it is cleared first; otherwise undo could
		// reach an edit left by another test.
		com.talsarel.undo.Util.discardAllEdits();
		model.makeMoveAction(Direction.E).actionPerformed();
		com.talsarel.undo.Util.undoAction.actionPerformed(null);
		assertEquals(new Point(0, 0), model.getPosNow());
		// Undo gives back the 4 spent entering (1, 0), and redo takes it again, leaving 3.
		assertEquals(7, model.getLives());
		com.talsarel.undo.Util.redoAction.actionPerformed(null);
		assertEquals(new Point(1, 0), model.getPosNow());
		assertEquals(3, model.getLives());
	}

	@Test
	public void afterUndoTheUndoneMoveIsEnabledAgain() {
		Model model = model();
		com.talsarel.undo.Util.discardAllEdits();
		MazePanel mazePanel = new MazePanel(model);
		press(mazePanel, "RIGHT");
		com.talsarel.undo.Util.undoAction.actionPerformed(null);
		press(mazePanel, "RIGHT");
		// The second RIGHT moves only if the undo has enabled the move again.
		assertEquals(new Point(1, 0), model.getPosNow());
	}

	@Test
	public void tryAgainTellsTheListenersAndStartsOver() {
		Model model = model();
		final List<String> heard = new ArrayList<String>();
		// Records every property name the model fires.
		model.addPropertyChangeListener(e -> heard.add(e.getPropertyName()));
		model.makeMoveAction(Direction.E).actionPerformed();
		model.makeResetAction().actionPerformed();
		assertTrue(heard.contains("reset"));
		assertEquals(model.getPosBeg(), model.getPosNow());
		assertEquals(7, model.getLives());
	}

	@Test
	public void levelsGrowHarderAndTheHardestRepeats() {
		for (int i = 1; i < 16; ++i) {
			// Levels 0 to 15 never get easier, and asking for 16 returns the very same object as
			// 15.
			assertTrue(Level.getLevel(i - 1).compareTo(Level.getLevel(i)) <= 0);
		}
		assertSame(Level.getLevel(15), Level.getLevel(16));
	}

	@Test
	public void costsMustRunFromZeroToAHundredAndDiffer() {
		// The three cases are a duplicate cost, a negative cost, and a cost above 100; each must
		// be rejected.
		for (int[] costs : new int[][] { { 2, 2 }, { -1, 3 }, { 0, 101 } }) {
			try {
				new Level(new Point(4, 3), costs, "test");
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void aMazeWhosePowerPassesAHundredCanBeDrawn() {
		// The test passes if the panel can be built without throwing.
		new MazePanel(new Model(new Level(new Point(4, 3), new int[] { 99, 100 }, "test", 5, 1)));
	}
}
