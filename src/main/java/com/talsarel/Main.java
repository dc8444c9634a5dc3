/*
 * Sets up the application: prints the build and memory details, builds the exit, help and home
 * actions, and registers a shutdown hook that runs every registered cleanup. All cleanups go into
 * one composite. doCleanupAndExit adds this object to it, runs it and then exits, and System.exit
 * then starts the hook, which cleans the same composite again. The help address is the home
 * address, a slash, and the project package name from UserPreferences.
 */
package com.talsarel;

import com.talsarel.action.Action;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Random;

public class Main extends UserPreferences {
  public static final Random RANDOM = new Random();
  public final Action EXIT_ACTION;
  public final Action HELP_ACTION;
  public final Action HOME_ACTION;

  public Main() {
    this(null);
  }

  public Main(String buildVersion) {
    if (null != buildVersion) {
      System.out.println("Build " + buildVersion);
    }

    System.out.println(Util.memory());

    // If the security manager may not be removed, the refusal is ignored and start-up goes on.
    try { System.setSecurityManager(null); } catch (AccessControlException e) {}

    // The actions are built before cleanupable is assigned, and the help and home addresses are
    // resolved only once, here.
    EXIT_ACTION = makeExitAction();
    HELP_ACTION = makeHelpAction();
    HOME_ACTION = makeHomeAction();
    this.cleanupable = new CompositeCleanupable();

    final Thread shutdownThread = new Thread() {
      public void run() {
        cleanupable.cleanup();
        Toolkit.getDefaultToolkit().beep();
        System.out.println("ShutdownHook.cleanup");
      }
    };

    // If adding the hook is refused, the application runs with no cleanup at JVM shutdown.
    try {
      Runtime.getRuntime().addShutdownHook(shutdownThread);
    } catch (SecurityException e) {
    }
  }

  private final CompositeCleanupable cleanupable;

  public void addCleanupable(Cleanupable cleanupable) {
    this.cleanupable.addCleanupable(cleanupable);
  }

  public class CleanupAndExitAction extends Action {
    public CleanupAndExitAction() {
      super("Exit", "End this application.");
    }

    public void actionPerformed() {
      doCleanupAndExit();
    }
  }

  protected void listenForClosing(Window window) {
    window.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          handleWindowClosing();
        }
      }
    );
  }

  protected void handleWindowClosing() {
    doCleanupAndExit();
  }

  public void doCleanupAndExit() {
    // Cleanup also runs the preference cleanup of this object, which is registered on each call.
    addCleanupable(this);
    cleanupable.cleanup();
    System.exit(0);
  }

  public URL getHelpUrlOrNull() {
    return getCodeBaseUrlOrNull();
  }

  public String getHome() {
    // Each character of this fixed string is XOR-ed with 3, from the last index down to the first,
    // to give the address.
    StringBuilder b = new StringBuilder("kwws9,,ttt-alaajmdplewtbqf-`ln");
    for (int i = b.length(); i --> 0; ) {
      b.setCharAt(i, (char)(b.charAt(i) ^ 3));
    }
    return b.toString();
  }

  public URL getHomeUrl() throws MalformedURLException {
    return new URL(getHome());
  }

  public URL getHomeUrlOrNull() {
    try {
      return getHomeUrl();
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return null;
    }
  }

  private Action makeExitAction() {
    return new CleanupAndExitAction();
  }

  private Action makeHelpAction() {
    return Action.makeUrlAction("Help", getHelpUrlOrNull());
  }

  private Action makeHomeAction() {
    URL homeUrlOrNull = getHomeUrlOrNull();
    return Action.makeUrlAction("Home", homeUrlOrNull);
  }

  private URL getCodeBaseUrl() throws MalformedURLException {
    return new URL(getHome() + "/" + getProject());
  }

  /**
   * Any failure, including a malformed address, gives null, so the help action may get a null URL.
   */
  private URL getCodeBaseUrlOrNull() {
    try {
      return getCodeBaseUrl();
    } catch (Throwable throwable) {
      return null;
    }
  }

  public static void main(String[] args) throws Exception {
    Main main = new Main();
    System.out.println("getCodeBaseUrlQuietly() |" + main.getCodeBaseUrlOrNull() + "|");
  }
}
