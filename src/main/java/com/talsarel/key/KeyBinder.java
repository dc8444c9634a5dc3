package com.talsarel.key;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Configuration object for painless key bindings with Swing
 * component.
 */
public class KeyBinder
{
    private JComponent component;
    private int scope;

    /**
     * Something global (like WHEN_IN_FOCUSED_WINDOW) is better if
     * you don't correctly match subjects.  Or better yet, redesign your GUI.
     * Defaults to WHEN_IN_FOCUSED_WINDOW
     */
    public void setScope( int scope )
    {
        assert JComponent.WHEN_FOCUSED <= scope && scope <= JComponent.WHEN_IN_FOCUSED_WINDOW;
        this.scope = scope;
    }

    public KeyBinder( JComponent component )
    {
        this( component, JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public KeyBinder( JComponent component, int scope )
    {
        this.component = component;
        setScope( scope );
    }

    /**
     * Binds the key stroke parsed from its name, e.g. "UP" or "control S".
     */
    public void bind( String keyStrokeName, Action action )
    {
        if (keyStrokeName == null)
            throw new IllegalArgumentException();
        KeyStroke keyStroke = KeyStroke.getKeyStroke( keyStrokeName );
        bind( keyStroke, action );
    }

    public void bind( KeyStroke keyStroke, Action action )
    {
        if (keyStroke == null)
            throw new IllegalArgumentException();
        if (action == null)
            throw new IllegalArgumentException();
        Object actionName = action.getValue( Action.NAME );
        assert actionName != null && actionName.toString().length() != 0;
        component.getInputMap(scope).put( keyStroke, actionName );
        component.getActionMap().put( actionName, action );
    }

}
