/*
 * Builds the game window's panel: a title, the maze for the current level and a bar of buttons for
 * easier, similar and harder mazes. The level range is kept in a min/mid/max triple: mid is the
 * level being played, and max, the highest unlocked level, is read from and saved to user
 * preferences. Each new maze replaces the Model and its MazePanel. Both this panel and the action
 * that made the maze listen to the model: the panel plays a sound for win, lose and reset events,
 * and a win at the top level unlocks the next one. A looping background track starts once, with [
 * and ] bound to volume steps.
 */
package talvovel;

import com.talsarel.UserPreferences;
import com.talsarel.action.Action;
import com.talsarel.ints.MinMidMax;
import com.talsarel.key.KeyBinder;
import com.talsarel.undo.Util;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class View extends JPanel implements PropertyChangeListener {
	private static final Log LOG = LogFactory.getLog(View.class);
	//top-level model
	private MinMidMax level = new MinMidMax();
	
	// *** ui elements, actions
    private final NewMazeAction NEW_EASIER = new NewMazeEasier();
    /**
     * The three maze actions are created as fields, before the constructor body, because the
     * button bar is built from them.
     */
    private final NewMazeAction NEW_SIMILAR = new NewMazeSimilar();
    private final NewMazeAction NEW_HARDER = new NewMazeHarder();
    /**
     * Order in which the buttons are handed to the button bar.
     */
    private final NewMazeAction[] actions = new NewMazeAction[]{ NEW_EASIER, NEW_SIMILAR, NEW_HARDER };
    
	//inferior model
	private Model model;
    
	// *** ui elements, components
	private JLabel titleLabel;
	private ButtonBar buttonBar;
	private MazePanel mazePanel;
    private Map<String,SoundClip>clips;
    
    /**
     * If the track cannot be read, the error is printed and neither the music nor the volume keys
     * are set up.
     */
    private void startLoopPlayer(){
        try {
            final OggVorbisLoopPlayer loopPlayer = new OggVorbisLoopPlayer("/talvovel/sounds/background.ogg");
            KeyBinder keyBinder = new KeyBinder(this);
            class StepGainAction extends AbstractAction {
            	private final int delta;
                public StepGainAction(String name, int gainStep) {
                	super(name);
					this.delta = gainStep; }
                public void actionPerformed(ActionEvent e) {
					loopPlayer.stepGain(delta); }
            }
            keyBinder.bind("typed [", new StepGainAction("volume down", -1));
            keyBinder.bind("typed ]", new StepGainAction("volume up", 1));
            loopPlayer.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
	
    ////init ui ->
    private void setModel(Model model) {
    	// Swaps in the panel for a new model, removing the old maze panel first so only one
    	// occupies the centre. The title is one-based, so level index 0 shows as Level 1.
    	this.model = model;
    	if (mazePanel!=null){
    		assert mazePanel.getParent()==this;
    		this.remove(mazePanel);
    		assert mazePanel.getParent()==null;
    		mazePanel=null;
    	}
        mazePanel = new MazePanel(model);
        add(mazePanel, BorderLayout.CENTER);
    	final int levelIndex = level.mid.get();
        final Level level = Level.getLevel(levelIndex);
		titleLabel.setText("Level "+(levelIndex+1)+": "+level.getDescription(2));
		buttonBar.setModel(model);
        model.addPropertyChangeListener(this);
    }

    public View() {
        UserPreferences userPreferences = Main.INSTANCE;
        // Highest unlocked level from preferences, 0 if none is stored.
        level.max.set(userPreferences.get("level_max", 0));
        loadAudioClipsQuietly();
		//ui elements
        titleLabel = new JLabel();
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 18));
        buttonBar = new ButtonBar(actions);
        buttonBar.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        //ui layout
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        add(titleLabel, BorderLayout.NORTH);
        add(buttonBar, BorderLayout.SOUTH);
        //do each time
        NEW_SIMILAR.actionPerformed();
        startLoopPlayer();
    }
    

    // *** events
    public void propertyChange(PropertyChangeEvent e) {
    	// Event names map straight to clip keys; events without a clip, such as posNow or lives,
    	// play nothing.
    	SoundClip soundClip = clips.get(e.getPropertyName());
		if(soundClip!=null) soundClip.play();
    }

    
    // *** UI Action subclasses
    private abstract class NewMazeAction extends Action implements PropertyChangeListener {
    	/**
    	 * Offset applied to mid: -1, 0 or +1.
    	 */
    	private int levelChange;
    	void changeCurrentLevel(){
    		level.mid.change(this.levelChange); }
    	public NewMazeAction(int levelChange) {
    		super();
    		this.levelChange = levelChange;
    	}
        public void updateEnabled() {
        	// Enabled only when mid plus the offset stays within min..max: with mid 3 and max 3,
        	// Harder would need 4 and is disabled.
        	int levelNew = level.mid.get()+levelChange;
            boolean inBounds = MinMidMax.inOrder(level.min.get(), levelNew, level.max.get());
            setEnabled(inBounds);
    	}
    	public void actionPerformed() {
            // Clears undo history first, since old edits refer to the previous model.
            Util.discardAllEdits();
            changeCurrentLevel();
            //this may change once per level:
            NEW_EASIER.updateEnabled();
            NEW_HARDER.updateEnabled();
            final Model model = new Model(level.mid.get());
            // The action that made the maze watches it for win.
            model.addPropertyChangeListener(this);
            View.this.setModel(model);
    	}
        public void propertyChange(PropertyChangeEvent e) {
        	if (e.getPropertyName()!="win") return;
        	// A win at the highest unlocked level raises max by one and saves it, which enables
        	// Harder: with mid 3 and max 3, max becomes 4. A win below max changes nothing.
        	if(level.mid.get()==level.max.get()){
        		level.max.change(1);
                Main.INSTANCE.put("level_max", level.max.get());
                NEW_HARDER.updateEnabled();
        	}
        }
    }
    private class NewMazeEasier extends NewMazeAction {
        public NewMazeEasier() {
        	super(-1);
            putValue(Action.NAME, "Easier");
            putValue(Action.SHORT_DESCRIPTION, "Play a new easier maze.");
        }
    }
    private class NewMazeSimilar extends NewMazeAction {
        public NewMazeSimilar() {
        	super(0);
            putValue(Action.NAME, "Similar");
            putValue(Action.SHORT_DESCRIPTION, "Play a new maze with the same difficulty.");
        }
    }
    private class NewMazeHarder extends NewMazeAction {
        public NewMazeHarder() {
        	super(1);
        	setNameToNextLevel();
            putValue(Action.SHORT_DESCRIPTION, "Play a new harder maze.");
        }
        private void setNameToNextLevel(){
            putValue(Action.NAME, "Harder");
        }
        @Override
        public void changeCurrentLevel() {
        	super.changeCurrentLevel();
        	setNameToNextLevel();
        }
    }

    private void loadAudioClips() throws Exception {
        // The map exists before any clip loads, and clips are added only after all three have
        // loaded, so a failed load leaves it empty and propertyChange then plays nothing.
        clips = new HashMap<String, SoundClip>();
        final SoundClip soundClipWin = new SoundClip("/talvovel/sounds/correct.wav");
        final SoundClip soundClipLose = new SoundClip("/talvovel/sounds/prisoner.wav");
        final SoundClip soundClipReset = new SoundClip("/talvovel/sounds/backinline.wav");
        
        clips.put("win", soundClipWin);
        clips.put("lose", soundClipLose);
        clips.put("reset", soundClipReset);
    }
    private void loadAudioClipsQuietly(){
    	try {
			loadAudioClips();
		} catch (Exception ex) {
			// The error is logged and ignored, so the game runs without sound effects.
			LOG.error(ex);
		}
    }

}
