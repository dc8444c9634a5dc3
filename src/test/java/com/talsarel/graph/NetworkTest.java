/*
 * Builds a small Network and checks that the minimum-cost tree to a goal picks the cheapest path
 * from each node. When two paths cost the same, the one with fewer edges wins. The costs come from
 * the nodes' numbers together with the edges' numbers.
 */
package com.talsarel.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NetworkTest {

    /**
     * Takes a raw List, casts each element to Network.Edge and collects its name, so the paths can
     * be compared as plain string lists.
     */
    private static List<String> names( List path )
    {
        List<String> names = new ArrayList<String>();
        for (Object e : path) names.add( ((Network.Edge) e).name );
        return names;
    }

    @Test
    public void theTreeTakesTheCheapestPathAndOfEqualOnesTheShortest()
    {
        Network n = new Network();
        Network.Node a = n.new Node( "a", 0 ), b = n.new Node( "b", 5 ), c = n.new Node( "c", 1 );
        Network.Node d = n.new Node( "d", 1 ), e = n.new Node( "e", 3 ), goal = n.new Node( "goal", 0 );
        n.addEdge( "ab", a, 0, b ); n.addEdge( "bg", b, 0, goal ); // costs 5
        n.addEdge( "ac", a, 0, c ); n.addEdge( "cd", c, 0, d ); n.addEdge( "dg", d, 1, goal ); // costs 3
        n.addEdge( "ae", a, 0, e ); n.addEdge( "eg", e, 0, goal ); // costs 3, in fewer edges
        Network.Tree tree = n.getMinCostTreeTo( goal );
        assertEquals( Arrays.asList( "ae", "eg" ), names( tree.getPathFrom( a ) ) );
        assertEquals( Arrays.asList( "cd", "dg" ), names( tree.getPathFrom( c ) ) );
        // From c, the path cd, dg costs 2: d's 1 plus the 1 on edge dg. c's own 1 is not counted,
        // or the total would be 3.
        assertEquals( 2, tree.getCostOfPath( tree.getPathFrom( c ) ) );
        // The goal's own path has no edges.
        assertTrue( tree.getPathFrom( goal ).isEmpty() );
    }
}
