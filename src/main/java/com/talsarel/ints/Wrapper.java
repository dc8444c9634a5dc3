package com.talsarel.ints;

/**
 * A convenience for setting/modifying an integer
 * inside an anonymous subclass.
 * 
 * In Python, the same task is simpler:  we
 * simply override a variable in an enclosing scope.
 */
public class Wrapper {
    /** Initializes to zero. */
    public Wrapper() {
        this(0);
    }
    public Wrapper( int initialValue ) {
        set( initialValue );
    }
    private int i;
    public int get() { return i; }
    public void set( int i ) { this.i=i; }
    public void change( int delta ) { set( i+delta ); }
    public String toString() { return Integer.toString(i); }
}
