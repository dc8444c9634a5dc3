/*
 * Swing action base whose subclasses implement a no-argument actionPerformed, which the event form
 * calls without passing on the event; a factory builds actions that open a URL through
 * Util.showUrl.
 */
package com.talsarel.action;

import com.talsarel.Util;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

public abstract class Action extends AbstractAction {
  public Action() {
  }

  public Action(String name) {
    super(name);
  }

  public Action(String name, String shortDescription) {
    super(name);
    putValue(SHORT_DESCRIPTION, shortDescription);
  }

  public abstract void actionPerformed();

  public void actionPerformed(ActionEvent e) {
    actionPerformed();
  }

  public void setName(String name) {
    putValue(NAME, name);
  }

  /**
   * The anonymous subclass captures the URL and passes it on each trigger.
   */
  public static Action makeUrlAction(String name, final URL url) {
    return new Action(name) {
      public void actionPerformed() {
        Util.showUrl(url);
      }
    };
  }
}
