package com.talsarel.key;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Sometimes you just want to unambiguously bind to arrow keys,
 * keypad, and qwerty left and right.   Important: I realize there is some cute stuff to do
 * with inputMap/actionMap unfortunately shown by the Sun tutorial but
 * I am lazy and expect simple action objects which
 * carry pertinent variables, contrary to modal thinking
 * of the text editors design.
 */
public class ArrowKeyBinder extends KeyBinder
{
    public static final String[] ARROWS   = { "UP"   , "DOWN"   , "RIGHT"   , "LEFT"   };
    public static final String[] KEYPAD   = { "KP_UP", "KP_DOWN", "KP_RIGHT", "KP_LEFT"};
    public static final String[] QWERTY_LEFT  = { "D",   "C",        "F",       "S" };
    public static final String[] QWERTY_RIGHT = { "K ",  "COMMA",    "L",       "J" };
    
    public ArrowKeyBinder( JComponent component )
    {
        super( component );
    }

    public void bind( String[] keyStrokeNames, Action[] actions )
    {
        if (keyStrokeNames == null)
            throw new IllegalArgumentException();
        if (keyStrokeNames.length != actions.length)
            throw new IllegalArgumentException();
        for (int i = 0; i < actions.length; i++)
        {
            bind( keyStrokeNames[i], actions[i] );
        }
    }

}
