package com.talsarel.graph;

import com.talsarel.util.MultiSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A directed graph.
 * 
 * I suppose this is a general graph. "Network" hopefully
 * gets me the non-generalization i want.
 * Though now it is becoming purer generalization.
 */
public class Network
{
    private static int nextId = 0;

    public class Node
    {
        public int cost; // arbitrary node value, maybe node position in new subclasses.
        public final String name;
        
        public Node( String name, int cost )
        {
            this.cost = cost;
            this.name = name;
            nodes.add( this );
        }
        public String toString()
        {
            StringBuffer b = new StringBuffer();
            b.append( name );
            b.append( '$' );
            b.append( cost );
            return b.toString();
        }
    }
    
    public class Edge
    {
        public final String name; // probably good to have this, for now at least.
        public final Node from;
        public final Node to;
        public final int  cost; // per edge; presume being incident to a node incurs a cost.
        public Edge( String name, Node from, int cost, Node to )
        {
            this.name = name;
            this.cost = cost;
            this.from = from;
            this.to = to;
            edgesOut.put( from, this );
            edgesIn .put(   to, this );
        }
        public String toString()
        {
            StringBuffer b = new StringBuffer();
            b.append( from );
            b.append( "-->" );
            b.append( name );
            if (cost != 0)
            {
                b.append( '$' );
                b.append( cost );
            }
            b.append( "-->" );
            b.append( to );
            return b.toString();
        }
    }
    
    /**
     * A tree that has only a destination node, but is
     * directed at every internal node toward that node.
     * Path are done from some given from-node to the base node.
     */
    public class Tree
    {
        public final Node to; // destination node, root of the tree
        private final List edges;
        public Tree( Node to, List edges )
        {
            this.to = to;
            this.edges = edges;
        }
        public List getEdges()
        {
            return Collections.unmodifiableList( edges ); 
        }
        public int getCostOfPath( Collection path )
        {
            int result = 0;
            for (Iterator i = path.iterator(); i.hasNext();)
            {
                final Edge e = (Edge) i.next();
                result += e.cost + e.to.cost;
            }
            return result;
        }
        public List getPathFrom( Node from )
        {
            if (from == this.to)
                return Collections.EMPTY_LIST;
            List result = null;
            for (int i = edges.size(); i-- > 0;)
            {
                final Edge e = (Edge) edges.get( i );
                if (e.from == from)
                {
                    if (result == null)
                    {
                        result = new ArrayList();
                    }
                    result.add( e );
                    from = e.to;
                }
            }
            return result;
        }
    }
    
    public Edge addEdge( String name, Node from, int weight, Node to )
    {
        if (!nodes.contains(from))
        {
            throw new IllegalArgumentException("no such node");
        }
        if  (weight < 0)
        {
            throw new IllegalArgumentException("weight<0");
        }
        if (!nodes.contains(to))
        {
            throw new IllegalArgumentException("no such node");
        }
        return new Edge(name, from, weight, to);
    }

    public Network()
    {
        edgesOut = new MultiSet();
    }
    
    private Set nodes = new HashSet();
    
    private final MultiSet edgesOut;
    private MultiSet edgesIn = new MultiSet();

    public String toString()
    {
        StringBuffer b = new StringBuffer();
        for (Iterator i = nodes.iterator(); i.hasNext();)
        {
            final Node node = (Node) i.next();
            b.append( node );
            b.append( '\n' );
            b.append( edgesOut.get( node ) );
            b.append( '\n' );
        }
        return b.toString();
    }

    public Collection getEdgesOut( Node from )
    {
        return Collections.unmodifiableCollection( edgesOut.get( from ) );
    }
    
    public Tree getMinCostTreeTo( Node root )
    {
        return new Tree( root, getMinCostEdgesTo( root ) );
    }
    
    public List getMinCostEdgesTo( Node root )
    {
        // the result:
        List result = new ArrayList();
        // the fringe, where the costs are not yet finalized:
        HashMap fringeCost = new HashMap();
        // the wavefront-solved nodes, where the costs are finalized:
        HashSet solvedNodes = new HashSet();
        Node nodeMin = root; // min node on the fringe
        class PathCost // structured value, for convenient comparison
        {
            final int cost; // the raw quantity
            final int nEdges; // more lexicographic comparison
            public PathCost()
            {
                cost = 0;
                nEdges = 0;
            }
            public PathCost( PathCost that, Edge e )
            {
                this.cost = that.cost + e.cost + e.to.cost;
                this.nEdges = that.nEdges + 1;
            }
            public int compareTo( Object o )
            {
                PathCost that = (PathCost) o;
                if (this.cost == that.cost)
                    return this.nEdges - that.nEdges;
                return this.cost - that.cost;
            }
        }
        PathCost pathCostMin = new PathCost(); // min path-cost on the fringe
        for (;;)
        {
            solvedNodes.add( nodeMin );
            for (Iterator i = edgesIn.get( nodeMin ).iterator(); i.hasNext();)
            {
                final Edge e = (Edge) i.next();
                if (!solvedNodes.contains( e.from ))
                {
                    fringeCost.put( e, new PathCost( pathCostMin, e ) );
                }
            }
            Edge edgeMin = null;
            for (Iterator i = fringeCost.keySet().iterator(); i.hasNext();)
            {
                final Edge e = (Edge) i.next();
                final PathCost c = (PathCost) fringeCost.get( e );
                if (edgeMin == null || pathCostMin.compareTo( c ) > 0)
                {
                    edgeMin = e;
                    pathCostMin = c;
                }
            }
            if (edgeMin == null)
                break;
            for (Iterator i = fringeCost.keySet().iterator(); i.hasNext();)
            {
                final Edge e = (Edge) i.next();
                if (e.from == edgeMin.from)
                {
                    i.remove(); // remove other fringe edges from this node
                }
            }
            result.add( edgeMin );
            nodeMin = edgeMin.from;
        }
        return result;
    }
    
}
