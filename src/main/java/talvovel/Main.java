/*
 * Starts the program by printing a fixed marker string, then building the GUI on the Swing
 * event-dispatch thread through the shared INSTANCE. createGui sets the look-and-feel, creates a
 * View, places it in a 640x480 frame and then registers close handling. Any exception during setup
 * is printed, not rethrown.
 */
package talvovel;

import com.talsarel.Laf;
import com.talsarel.swing.JFrame;

import java.awt.Dimension;

import javax.swing.SwingUtilities;

public class Main extends com.talsarel.Main {

    // -- Fields -----------------------------------------------------

    public final static Main INSTANCE = new Main();

    // -- Main code and methods --------------------------------------

    public static void main(String[] args) {
        System.out.println("80107.1133");

        // Build the GUI on the event-dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    INSTANCE.createGui();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    public void createGui() throws Exception {
        assert SwingUtilities.isEventDispatchThread();

        // Set before View and the frame are created, so their components pick up this
        // look-and-feel.
        Laf.setLafTalsaRel();

        View view = new View();
        
        final JFrame frame = new JFrame();
        frame.setTitle("Movie Maze");
        frame.addComponents(view);
        frame.sizeMoveShow(new Dimension(640, 480), 50);
        
        // Called last, once the frame has been shown.
        listenForClosing(frame);
    }
}
