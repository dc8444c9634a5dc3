/*
 * Holds shared helpers: a secure random source, date formats, byte counts in K/M/G/T units, a
 * string comparator, swapping the UI font family, opening links in the desktop browser, memory
 * reports and running code on the Swing event thread. The memory report combines the unit
 * formatter with the JVM heap figures.
 */
package com.talsarel;

import java.awt.Desktop;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Util {
  private static final Log LOG = LogFactory.getLog(Util.class);
  public static final SecureRandom SECURE_RANDOM = makeSecureRandom();
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * If SHA1PRNG is unavailable, this returns null when assertions are off and throws
   * AssertionError when they are on.
   */
  public static SecureRandom makeSecureRandom() {
    try {
      SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
      return secureRandom;
    } catch (NoSuchAlgorithmException ex) {
      assert false;
      return null;
    }
  }

  public static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy.MM.dd");
  public static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss");
  public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");

  public static String getKMGTString(long value) {
    return getKMGTString(value, 2);
  }

  public static String getKMGTString(long value, int minDigits) {
    if (value < 0) {
      throw new IllegalArgumentException();
    } else if (minDigits < 1 || minDigits > 32) {
      throw new IllegalArgumentException();
    } else {
      // The factor is 1024 times 10 to the power (minDigits - 1). With minDigits 2 it is 10240, so
      // 5000 gives "5000 ", and 20000 shifts to 19, giving "19 K". The value is truncated, never
      // rounded.
      long factor = 1024;
      while (minDigits-- > 1) {
        factor *= 10;
      }
      if (value < factor) {
        return value + " ";
      } else if ((value >>= 10) < factor) {
        return value + " K";
      } else if ((value >>= 10) < factor) {
        return value + " M";
      } else if ((value >>= 10) < factor) {
        return value + " G";
      } else {
        value >>= 10;
        return value + " T";
      }
    }
  }

  /**
   * Orders any objects by their toString text, so it throws on null elements.
   */
  public static final Comparator STRING_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      return o1.toString().compareTo(o2.toString());
    }
  };

  private static SoftReference<Font[]> FONTS = new SoftReference<Font[]>(null);

  /**
   * Each UI default font whose family differs is replaced by the new family, keeping its style and
   * growing to the new font's size if it is smaller. A null font changes nothing.
   */
  public static void setUIFontFamily(Font newFontFamily) {
    if (newFontFamily == null) {
      return;
    }
    String newFamilyName = newFontFamily.getFamily();
    float minSize = newFontFamily.getSize2D();
    UIDefaults defaults = UIManager.getDefaults();
    for (Object key : keySet(defaults)) {
      Font uiFont = defaults.getFont(key);
      if ((uiFont != null) && !newFamilyName.equals(uiFont.getFamily())) {
        int sameStyle = uiFont.getStyle();
        float sameOrLargerSize = Math.max(minSize, uiFont.getSize2D());
        Font newFont = newFontFamily.deriveFont(sameStyle, sameOrLargerSize);
        defaults.put(key, new FontUIResource(newFont));
      }
    }
  }

  // Iterate over a copy of the keys, thus avoiding:
  // Exception in thread "AWT-EventQueue-0" java.util.ConcurrentModificationException
  private static Set<Object> keySet(UIDefaults uiDefaults) {
    Set<Object> keySet = new HashSet<Object>();
    for (Enumeration<Object> e = uiDefaults.keys(); e.hasMoreElements(); ) {
      keySet.add(e.nextElement());
    }
    return keySet;
  }

  public static boolean showUrl(URL url) {
    try {
      // Returns false for null, for a URL that is not a valid URI, when no desktop is available,
      // or when the browser cannot be opened.
      return (null == url) ? false : showUri(url.toURI());
    } catch (URISyntaxException ex) {
      LOG.warn(ex);
      return false;
    }
  }

  public static boolean showUri(URI uri) {
    try {
      Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
      if (desktop == null) {
        return false;
      }
      desktop.browse(uri);
      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  public static final Runtime RUNTIME = Runtime.getRuntime();

  public static long maxTotalMemory() {
    // maxMemory reports Long.MAX_VALUE when the heap has no limit. In that case the currently
    // allocated total is used instead.
    boolean isJvmHeapSpaceLimited = RUNTIME.maxMemory() < Long.MAX_VALUE;
    return isJvmHeapSpaceLimited ? RUNTIME.maxMemory() : RUNTIME.totalMemory();
  }

  public static CharSequence memory() {
    StringBuilder b = new StringBuilder();
    b.append("freeMemory=").append(getKMGTString(RUNTIME.freeMemory()));
    b.append(" out of ").append(getKMGTString(maxTotalMemory()));
    return b;
  }

  public static final File[] EMPTY = new File[0];

  public static boolean isGuiThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  /**
   * Code already on the event thread runs at once. Code on other threads is queued, so the call
   * returns before it runs.
   */
  public static void runInGui(Runnable runnable) {
    if (isGuiThread()) {
      runnable.run();
    } else {
      SwingUtilities.invokeLater(runnable);
    }
  }
}
