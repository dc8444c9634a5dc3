/*
 * Reads and writes integer settings in a per-user preferences node under "com/talsarel/" plus the
 * package name of the runtime class. A subclass in another package therefore gets its own node.
 * The cleanup method does nothing here and is there for subclasses to override.
 */
package com.talsarel;

import com.google.gson.Gson;

import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserPreferences implements Cleanupable {
  private static final Log LOG = LogFactory.getLog(UserPreferences.class);
  public final Gson GSON = new Gson();
  public final Preferences preferences;

  public UserPreferences() {
    String projectPackageName = getProject();
    System.out.println("projectPackageName=" + projectPackageName);
    preferences = Preferences.userRoot().node("com/talsarel/" + projectPackageName);
    System.out.println("preferences=" + preferences);
  }

  public void cleanup() {
  }

  public int get(String key, int def) {
    // Returns def when the key is absent or its value is not an integer.
    return preferences.getInt(key, def);
  }

  public String getProject() {
    return getClass().getPackage().getName();
  }

  public void put(String key, int value) {
    preferences.putInt(key, value);
  }
}
