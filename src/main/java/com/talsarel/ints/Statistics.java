package com.talsarel.ints;

/**
 * The least and greatest of the ints added.
 */
public class Statistics
{
    private int min = Integer.MAX_VALUE;
    private int max = Integer.MIN_VALUE;

    public void add( int i )
    {
        if ( i < min ) min = i;
        if ( i > max ) max = i;
    }
    public int getMin() { return min; }
    public int getMax() { return max; }
}
