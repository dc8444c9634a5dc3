/*
 * Exercises the assembled View against real javax.sound lines, found by scanning every mixer's
 * source lines. A streaming SourceDataLine is told apart from preloaded Clips by type, and one
 * sound's clip is picked out by its frame length. Helpers walk the Swing tree for texts and
 * buttons, read View's private model by reflection, and find a zero-cost route by breadth-first
 * search. The tests use these to check the bar, the win, lose and reset sounds, the volume keys
 * and the background loop thread.
 */
package talvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talvovel.ModelTest.press;

import com.talsarel.Laf;
import com.talsarel.geom2d.Direction;
import com.talsarel.geom2d.Point;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

/** Runs against the stand-in sound card of stubs/asound.conf, which the build points ALSA at. */
public class ViewTest {

	/** Builds a View as the game does, and waits until its background loop plays. */
	static View view() throws Exception {
		Laf.setLafTalsaRel();
		// A snapshot of the lines open before the View exists, so that its new looping line can be
		// told apart.
		List<Line> before = sourceLines();
		View view = new View();
		newPlayingLine(before);
		return view;
	}

	/**
	 * Collects texts depth-first in component order, so index 0 is the first text reached. Buttons
	 * and labels are Containers too, so their children are searched as well.
	 */
	static List<String> texts(Container container) {
		List<String> texts = new ArrayList<String>();
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton) texts.add(((AbstractButton) c).getText());
			if (c instanceof JLabel) texts.add(((JLabel) c).getText());
			if (c instanceof Container) texts.addAll(texts((Container) c));
		}
		return texts;
	}

	static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
			// Returns the first match in depth-first order, or null if nothing matches.
			AbstractButton b = c instanceof Container ? button((Container) c, text) : null;
			if (b != null) return b;
		}
		return null;
	}

	static Model model(View view) throws Exception {
		// Reads the private field named model by reflection, so renaming that field breaks every
		// test that uses this helper.
		Field field = View.class.getDeclaredField("model");
		field.setAccessible(true);
		return (Model) field.get(view);
	}

	static MazePanel mazePanel(View view) {
		// Searches only the View's direct children.
		for (Component c : view.getComponents()) if (c instanceof MazePanel) return (MazePanel) c;
		return null;
	}

	static List<Line> sourceLines() {
		List<Line> lines = new ArrayList<Line>();
		for (Mixer.Info info : AudioSystem.getMixerInfo()) lines.addAll(Arrays.asList(AudioSystem.getMixer(info).getSourceLines()));
		return lines;
	}

	/** Waits for a line, opened since the lines before, to which sound is being written. */
	static SourceDataLine newPlayingLine(List<Line> before) throws Exception {
		// Polls up to 200 times, 50 ms apart, about ten seconds in all; the sleep runs after each
		// full pass.
		for (int i = 0; i < 200; ++i, Thread.sleep(50)) {
			for (Line line : sourceLines()) {
				// A frame position above zero means data has already been played. Every source
				// line that is not a Clip is cast to SourceDataLine.
				if (!before.contains(line) && !(line instanceof Clip) && ((SourceDataLine) line).getLongFramePosition() > 0) return (SourceDataLine) line;
			}
		}
		throw new AssertionError("no line plays");
	}

	/** Counts down when an open clip of the given sound resource starts. */
	static CountDownLatch clipStart(String resourcePath) throws Exception {
		// Clips are matched only by equal frame length, so any clip of the same length as the
		// resource is also watched.
		long frames = AudioSystem.getAudioInputStream(View.class.getResource(resourcePath)).getFrameLength();
		final CountDownLatch started = new CountDownLatch(1);
		for (Line line : sourceLines()) {
			if (line instanceof Clip && ((Clip) line).getFrameLength() == frames) {
				// Only clips open at this moment get the listener, so this must be called after
				// the View has opened its clips and before the action that should play one.
				line.addLineListener(e -> { if (e.getType() == LineEvent.Type.START) started.countDown(); });
			}
		}
		return started;
	}

	static void assertStarts(CountDownLatch clipStart) throws InterruptedException {
		// Waits at most five seconds for the START event.
		assertTrue(clipStart.await(5, TimeUnit.SECONDS));
	}

	/** The directions from the start to the goal through cells that cost nothing. */
	static List<Direction> freePath(Model model) {
		// Breadth-first search from the start through cells whose cost is 0. cameBy maps each
		// reached cell to the direction that reached it, and the start maps to null.
		Map<Point, Integer> costs = model.getCostMap();
		Map<Point, Direction> cameBy = new HashMap<Point, Direction>();
		cameBy.put(model.getPosBeg(), null);
		ArrayDeque<Point> fringe = new ArrayDeque<Point>(Arrays.asList(model.getPosBeg()));
		while (!fringe.isEmpty()) {
			Point p = fringe.remove();
			for (Direction d : Direction.DIRECTIONS) {
				Point q = p.add(d.getDelta());
				// Cells outside the cost map give null, which never equals 0, so the search stays
				// on the grid.
				if (Integer.valueOf(0).equals(costs.get(q)) && !cameBy.containsKey(q)) {
					cameBy.put(q, d);
					fringe.add(q);
				}
			}
		}
		LinkedList<Direction> path = new LinkedList<Direction>();
		// Walks back from the goal against each recorded direction until it reaches the start's
		// null. If the goal was never reached, its entry is null and the path is empty.
		for (Point p = model.getPosEnd(); cameBy.get(p) != null; p = p.add(cameBy.get(p).getOpposite().getDelta())) {
			path.addFirst(cameBy.get(p));
		}
		return path;
	}

	@Test
	public void theViewShowsTheFirstLevelAndTheBar() throws Exception {
		List<String> texts = texts(view());
		assertTrue(texts.get(0).startsWith("Level 1: "));
		// The last ten texts are the bar, in this order.
		assertEquals(Arrays.asList("Home", "Help", "Power 0", "Hints 10", "Try Again", "Undo", "Redo", "Easier", "Similar", "Harder"),
			texts.subList(texts.size() - 10, texts.size()));
	}

	@Test
	public void reachingTheGoalPlaysTheWinSoundAndOpensTheNextLevel() throws Exception {
		// level_max is set to 0 before the View is built, so Harder starts disabled; winning
		// raises it to 1.
		Main.INSTANCE.put("level_max", 0);
		View view = view();
		assertFalse(button(view, "Harder").isEnabled());
		CountDownLatch win = clipStart("/talvovel/sounds/correct.wav");
		Model model = model(view);
		String[] keys = { "UP", "DOWN", "RIGHT", "LEFT" };
		// The keys must be listed in the same order as Direction.DIRECTIONS, because each
		// direction picks its key by its index there.
		for (Direction d : freePath(model)) press(mazePanel(view), keys[Direction.DIRECTIONS.indexOf(d)]);
		assertEquals(model.getPosEnd(), model.getPosNow());
		assertStarts(win);
		assertEquals(1, Main.INSTANCE.get("level_max", 0));
		button(view, "Harder").doClick();
		assertTrue(texts(view).get(0).startsWith("Level 2: "));
	}

	@Test
	public void runningOutOfPowerShortOfTheGoalPlaysTheLoseSound() throws Exception {
		View view = view();
		Model model = ModelTest.model();
		// This model is not the View's own, so the View is added as a listener by hand to hear its
		// changes.
		model.addPropertyChangeListener(view);
		CountDownLatch lose = clipStart("/talvovel/sounds/prisoner.wav");
		MazePanel mazePanel = new MazePanel(model);
		// Moving back and forth between (0, 0) and (0, 1) enters a cost-1 cell each time, so seven
		// moves spend all 7 power away from the goal.
		for (int i = 0; i < 7; ++i) press(mazePanel, i % 2 == 0 ? "DOWN" : "UP");
		assertEquals(0, model.getLives());
		assertStarts(lose);
	}

	@Test
	public void tryAgainPlaysTheResetSound() throws Exception {
		View view = view();
		CountDownLatch reset = clipStart("/talvovel/sounds/backinline.wav");
		button(view, "Try Again").doClick();
		assertStarts(reset);
	}

	@Test
	public void volumeKeysStepTheLoopsGainWithinItsBounds() throws Exception {
		List<Line> before = sourceLines();
		View view = view();
		FloatControl gain = (FloatControl) newPlayingLine(before).getControl(FloatControl.Type.MASTER_GAIN);
		// One [ takes the gain below 0. Forty more must stop exactly at the minimum, and forty ]
		// must end above 0 without passing the maximum.
		press(view, "typed [");
		assertTrue(gain.getValue() < 0);
		for (int i = 0; i < 40; ++i) press(view, "typed [");
		assertEquals(gain.getMinimum(), gain.getValue(), 0);
		for (int i = 0; i < 40; ++i) press(view, "typed ]");
		assertTrue(gain.getValue() > 0 && gain.getValue() <= gain.getMaximum());
	}

	@Test
	public void theLoopPlaysTheBackgroundUntilToldToStop() throws Exception {
		List<Line> before = sourceLines();
		OggVorbisLoopPlayer player = new OggVorbisLoopPlayer("/talvovel/sounds/background.ogg");
		player.start();
		SourceDataLine line = newPlayingLine(before);
		// The flag is set from the test thread; the player then gets up to five seconds to end and
		// must leave its line closed.
		player.stopNow = true;
		player.join(5000);
		assertFalse(player.isAlive());
		assertFalse(line.isOpen());
	}
}
