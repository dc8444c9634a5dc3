/*
 * A horizontal bar of game controls: home, help, a power label, hint, replay, undo and redo
 * buttons, plus one button per maze action given to the constructor. The constructor builds and
 * adds the components, but setModel must run before anything reads the model. setModel binds the
 * hint and replay buttons to actions made by the model, then listens so that changes to the
 * "hints" and "lives" properties refresh the label and button text.
 */
package talvovel;

import com.talsarel.layout.Stack;
import com.talsarel.swing.button.DefaultButton;
import com.talsarel.undo.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonBar extends JPanel implements PropertyChangeListener {

    // ====== fields ==========================================================

    private Model model;

    /**
     * Created at field initialization so the constructor can set its tooltip before adding it.
     */
    private JLabel livesLabel = new JLabel();
    private JButton hintsButton;
    private JButton replayButton;

    /**
     * Needs a model already set by setModel; before that, model is null.
     */
    public void setLives() {
        String s = "Power " + String.valueOf(model.getLives());
        livesLabel.setText(s);
    }

    public void setHints() {
        String s = "Hints " + String.valueOf(model.getHints());
        hintsButton.setText(s);
    }
    
    public void setModel(Model model) {
        this.model = model;
        model.addPropertyChangeListener(this);
        
        // setAction also replaces each button's text with the action's name, so setHints below
        // must run after these calls to restore the "Hints N" text.
        hintsButton.setAction(model.makeMoveAction());
        replayButton.setAction(model.makeResetAction());

        setLives();
        setHints();
    }

    /**
     * newMazeActions must be non-null; an empty array adds no maze buttons.
     */
    public ButtonBar(Action[] newMazeActions) {
        livesLabel.setToolTipText("Needed to enter blue cells.");

        hintsButton = new JButton();
        replayButton = new JButton();
        
        JButton undoButton = new JButton();
        undoButton.setAction(Util.undoAction);

        JButton redoButton = new JButton();
        redoButton.setAction(Util.redoAction);

        setLayout(new Stack(false, true, 10));

        normalizeAndAdd(new JButton(Main.INSTANCE.HOME_ACTION));
        normalizeAndAdd(new JButton(Main.INSTANCE.HELP_ACTION));
        normalizeAndAdd(livesLabel);
        normalizeAndAdd(hintsButton);
        normalizeAndAdd(replayButton);
        normalizeAndAdd(undoButton);
        normalizeAndAdd(redoButton);
        
        
        assert newMazeActions != null;
        for (int i = 0; i < newMazeActions.length; ++i) {
        	// With three actions, only i == 2 gets a DefaultButton; the others get plain buttons.
        	final boolean isLast = (i==newMazeActions.length-1);
        	final JButton newMazeButton = isLast ? new DefaultButton() : new JButton();
        	newMazeButton.setAction(newMazeActions[i]);
        	normalizeAndAdd(newMazeButton);
        }

    }

    public void normalizeAndAdd(JButton button) {
        // Non-focusable, so clicking a control leaves keyboard focus where it was.
        button.setFocusable(false);
        button.putClientProperty("jgoodies.isNarrow", Boolean.TRUE);
        add(button);
    }

    public void normalizeAndAdd(JLabel label) {
        label.setFocusable(false);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // The label is added wrapped by addFat, not directly.
        add(com.talsarel.swing.Util.addFat(label, 8, 0));
    }

    // -- PropertyChangeListener -----------------------------------------

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName() == "hints") {
            setHints();
        }
        if (e.getPropertyName() == "lives") {
            setLives();
        }
    }

}
