package com.talsarel.graph;

import com.talsarel.geom2d.Direction;
import com.talsarel.geom2d.Point;
import com.talsarel.util.MultiSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A directed graph (network) with two-dimension geometry.
 * It is intended to grow as nodes are added. 
 * Think of a map-editor, and simple shortest-path 
 * navigation on that map, as the sample application.
 * At present the semantics are degenerate, when the
 * same point has multiple nodes; this is useful for
 * allowing multiple transport edges (walking,driving)
 * between the same two locations.
 */
public class GridNetwork extends Network
{

    private final MultiSet   nodesAtPosition = new MultiSet();
    private final HashMap    positionOfNode  = new HashMap();
    
    public Node addNode( Point point, int cost )
    {
        final String name = point.toString();
        Node newNode = new Node( name, cost );
        Point p;
        // connect the new node both ways to every node on the adjacent points
        for (Iterator i = Direction.DIRECTIONS.iterator(); i.hasNext();)
        {
            final Direction d = (Direction) i.next();
            p = point.add( d.getDelta() );
            for (Iterator j = nodesAtPosition.get( p ).iterator(); j.hasNext();)
            {
                final Node adjNode = (Node) j.next();
                addEdge( d.name, newNode, 0, adjNode );
                addEdge( d.getOpposite().name, adjNode, 0, newNode );
            }
        }
        nodesAtPosition.put( point, newNode );
        positionOfNode.put( newNode, point );
        return newNode;
    }
    public Collection getPoints()
    {
        return nodesAtPosition.keySet();
    }
    public Collection getNodes( Point point )
    {
        return nodesAtPosition.get( point );
    }
    public Point getPoint( Node node )
    {
        return (Point) positionOfNode.get( node );
    }
    
}
