/*
 * Holds the state of one maze game on a grid: each cell is a network node with a random cost. The
 * player walks from a start cell near the top-left to a goal near the bottom-right, and each step
 * spends the edge cost plus the entered node's cost from the lives budget. Construction builds the
 * grid once, computes the minimum-cost tree toward the goal and sets lives to the cost of that
 * tree's path from the start. Moves go through MoveCommand so they can be undone. Every state
 * change is published as a property change (posNow, lives, hints, win, lose, reset) that the
 * actions and other listeners react to.
 */
package talvovel;

import com.talsarel.action.Action;
import com.talsarel.geom2d.Direction;
import com.talsarel.geom2d.Point;
import com.talsarel.graph.GridNetwork;
import com.talsarel.graph.Network;
import com.talsarel.undo.UndoableCommand;
import com.talsarel.undo.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.undo.AbstractUndoableEdit;

public class Model {
	private final Level level;
    private final PropertyChangeSupport changeSupport;
    private GridNetwork gridNetwork;
    private Network.Node posBeg;
    private Network.Node posEnd;
    private Network.Node posNow;
    /**
     * Cheapest-cost tree rooted at posEnd; it supplies both the starting lives and the edge that a
     * hint move follows.
     */
    private Network.Tree minCostTree;
    /**
     * lives is the remaining budget each move spends; hints counts the moves left that may follow
     * the tree.
     */
    private int lives;
    private int hints;

	/**
	 * Defaults to level index 0.
	 */
	public Model(){this(0);}
    public Model(int levelIndex) { this(Level.getLevel(levelIndex)); }
    public Model(Level level){
    	this.level = level;
        changeSupport = new SwingPropertyChangeSupport(this);
        initOneTime(level);
        initEachTime();
    }
    /**
     * Builds the grid for the level: one node per point with a random cost, then start and goal
     * cells inset by a tenth of each dimension, then the cost tree toward the goal. For a level 20
     * wide and 30 tall, start is (2,3) and goal is (20-1-2, 30-1-3) = (17,26).
     */
    public void initOneTime(Level level){
        final int nRow = level.size.v;
        final int nCol = level.size.h;
        final List<Point> points = makePoints(nRow, nCol);
        gridNetwork = new GridNetwork();
        // Walks the points from last to first, adding one node per point.
        for (int i = points.size(); i-->0;) {
        	Point point = points.get(i);
        	this.addNode(point, level.getRandomCost());
        }
        {
        	posBeg = getNode(new Point(level.size.h/10,level.size.v/10));
        	posEnd = getNode(new Point(level.size.h-1-level.size.h/10,level.size.v-1-level.size.v/10));
        }
        assert posBeg != null;
        assert posEnd != null;
        // The tree is computed before the cost cap below, so the cap changes node costs but not
        // which edges the tree holds.
        minCostTree = gridNetwork.getMinCostTreeTo(posEnd);
        {// make sure goal isn't too hard to reach
        	List pathEdges = minCostTree.getPathFrom(posBeg);
        	assert pathEdges != null;
        	Iterator it = pathEdges.iterator();
        	while (it.hasNext()) {
        		Network.Edge e = (Network.Edge)it.next();
        		// Any node on the start-to-goal path costing 100 or more is lowered to the level's
        		// minimum cost, keeping that path's cost bounded.
        		if (e.to.cost>=100) {
        			e.to.cost = level.getMinimumCost();
        		}
        	}
        }
        // Hints are set only here, so Try Again keeps whatever count was left by earlier moves.
        setHints(10);
    }
    public int getLives() { return lives; }
    public int getHints() { return hints; }
    public Action makeMoveAction(){ return new MoveAction();}
    public Action makeMoveAction(Direction d){ return new MoveAction(d);}
    /**
     * A hint move needs a hint left and a tree edge leaving posNow whose step fits in the
     * remaining lives.
     */
    public boolean canMove(){
    	return hints>0 && canMove(getEdge());
    }
    public boolean canMove(Direction direction){ return canMove(getEdge(direction)); }
    /**
     * A step costs the edge plus the node entered: with 10 lives, an edge of cost 2 into a node of
     * cost 5 is allowed and leaves 3, while a total of 11 is refused. A null edge is refused.
     */
    public boolean canMove(Network.Edge e){ return e!=null && e.from==posNow && e.cost+e.to.cost<=lives; }
    public Action makeResetAction(){ return new ResetAction(); }

    /**
     * Expects exactly one node per grid point; returns null only when the point has none.
     */
    private Network.Node getNode(Point point){
    	Collection c = gridNetwork.getNodes(point);
    	assert c.size()==1;
    	Iterator it = c.iterator();
    	if(it.hasNext()){
    		return (Network.Node)it.next();
    	}
    	return null;
    }
    Point getPoint(Network.Node node){ return gridNetwork.getPoint(node); }
    /**
     * Builds a fresh point-to-cost map from the current node costs, so it reflects any capped
     * costs.
     */
    public Map<Point,Integer> getCostMap(){
    	final Map<Point,Integer> costMap = new HashMap<Point,Integer>();
    	for (Iterator it = gridNetwork.getPoints().iterator(); it.hasNext();){
    		Point p = (Point)it.next();
    		final Network.Node n = getNode(p);
    		assert n!=null;
    		costMap.put(p, n.cost);
    	}
    	return costMap;
    }
    public Point getPosBeg(){ return gridNetwork.getPoint(posBeg); }
    public Point getPosEnd(){ return gridNetwork.getPoint(posEnd); }
    public Point getPosNow(){ return gridNetwork.getPoint(posNow); }
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }


    // *** undo/redo request
    public class MoveCommand extends AbstractUndoableEdit implements UndoableCommand{
    	private Model model = Model.this;
    	/**
    	 * Field initializers snapshot the model before the constructor body runs; init then
    	 * overwrites them from the chosen edge.
    	 */
    	private int livesOld = model.getLives();
    	private int livesNew;
    	private Network.Node posNowOld = model.posNow;
    	private Network.Node posNowNew = model.posNow;
		/**
		 * True for a hint move, which spends one hint when executed.
		 */
		private boolean usedHint;
        public MoveCommand(){
        	assert model.canMove();
        	usedHint = true;
        	init(model.getEdge());
        }
        public MoveCommand(Direction direction){
        	assert model.canMove(direction);
        	usedHint = false;
        	init(model.getEdge(direction));
        }
        public String getPresentationName() { return "Move"; }
        /**
         * Position is set before lives so that, when lives reach zero, setLives measures the
         * remaining path from the new position.
         */
        public void execute() {
        	if(usedHint)model.setHints(model.getHints()-1);
            model.setPosNow(posNowNew);
            model.setLives(livesNew);
        }
        public void redo() {
            super.redo();
            model.setPosNow(posNowNew);
            model.setLives(livesNew);
        }
        /**
         * Undo and redo touch only position and lives; the hint count is left as it is.
         */
        public void undo() {
            super.undo();
            model.setPosNow(posNowOld);
            model.setLives(livesOld);
        }
        /**
         * Precomputes both sides of the move: 10 lives over an edge of cost 2 into a node of cost
         * 5 gives livesNew 3.
         */
        public void init(Network.Edge e) {
        	assert model.canMove(e);
        	livesOld = model.getLives();
    		livesNew = livesOld - e.cost - e.to.cost;
        	posNowOld = model.posNow;
        	posNowNew = e.to;
        }
    }

    ////aux for init
    private static List<Point> makePoints(int nRow, int nCol) {
    	// Row-major order with Point(h,v): for 2 rows and 3 columns the list is
    	// (0,0),(1,0),(2,0),(0,1),(1,1),(2,1).
    	final List<Point> points = new ArrayList<Point>(nRow*nCol);
    	for (int v=0; v<nRow; v++) for (int h=0; h<nCol;h++) points.add(new Point(h,v));
		return points; }
	private Network.Node addNode(final Point point, final Integer cost) { return gridNetwork.addNode(point, cost); }
	/**
	 * Restarts play in the same maze: lives become the cost of the tree's path from the start, and
	 * the player returns to the start. ResetAction also calls this.
	 */
	private void initEachTime(){
        final int pathCost = minCostTree.getCostOfPath(minCostTree.getPathFrom(posBeg));
        setLives(pathCost);
        setPosNow(posBeg);
	}

	////aux for getters and setters
    private Network.Edge getEdge() {
		Network.Edge edge = null;
        for (Iterator it = minCostTree.getEdges().iterator(); it.hasNext();){
        	Network.Edge e = (Network.Edge) it.next();
        	if (e.from==posNow){ edge = e; break; }
        }
        assert edge!=null || posNow==posEnd;
		return edge;
	}
    Point getPoint(Direction direction) {
		Network.Edge edge = getEdge(direction);
		return edge==null? null : getPoint(edge.to);
	}
	/**
	 * Picks the first edge out of posNow whose name is the same reference (==) as the direction's
	 * name; null when there is none.
	 */
	Network.Edge getEdge(Direction direction) {
		Network.Edge edge = null;
		for (Iterator it = gridNetwork.getEdgesOut(posNow).iterator(); it.hasNext();){
			Network.Edge e = (Network.Edge) it.next();
			if (e.name==direction.name){ edge = e; break; }
		}
		return edge;
	}
	/**
	 * Each setter returns early when the value is unchanged, so no event fires for a no-op.
	 */
	private void setPosNow(Network.Node newValue) {
		final Network.Node oldValue;
        if (posNow == newValue) return;
        oldValue = posNow;
        posNow = newValue;
        changeSupport.firePropertyChange("posNow", oldValue, newValue);
        // Reaching the goal also fires a value-less win event.
        if (posNow == posEnd) changeSupport.firePropertyChange("win", null, null);
	}
	private void setHints(int newValue) {
		final int oldValue;
        if (hints == newValue) return;
        oldValue = hints;
        hints = newValue;
        changeSupport.firePropertyChange("hints", oldValue, newValue);
	}
	private void setLives(int newValue) {
		final int oldValue;
        if (lives == newValue) return;
        oldValue = lives;
        lives = newValue;
        changeSupport.firePropertyChange("lives", oldValue, newValue);
        // At zero lives, lose fires only when the tree path from the current position still has a
        // positive cost.
        if(newValue==0){
        	List path = minCostTree.getPathFrom(posNow);
        	assert path != null;
        	if(minCostTree.getCostOfPath(path)>0)changeSupport.firePropertyChange("lose", null, null);
        }
	}

    // *** UI Action subclasses
    private class ResetAction extends Action{
    	public ResetAction() {
    		super("Try Again");
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION, "Replay this same maze.");
        }
        /**
         * Resets lives and position, then fires reset so listeners can respond, for example by
         * playing a sound.
         */
        public void actionPerformed() {
        	if (!this.isEnabled()) return;
            initEachTime();
            Model.this.changeSupport.firePropertyChange("reset", null, null);
        }
    }
    public class MoveAction extends Action implements PropertyChangeListener{
    	/**
    	 * The label shows the hint count as it stood when the action was built.
    	 */
    	private String getHintsLabel(){ return "Hints: "+String.valueOf(getHints())+"  "; }
    	private Direction d;
        /**
         * With no direction this action follows the tree (a hint move); with one it steps that
         * way.
         */
        public MoveAction() {
        	this.setName(getHintsLabel());
        	this.setEnabled();
            putValue(Action.SHORT_DESCRIPTION, "Move through the maze in best direction.");
            Model.this.addPropertyChangeListener(this);
        }
        public MoveAction(Direction d) {
        	super("Move "+d);
        	this.d = d;
            this.setEnabled();
            putValue(Action.SHORT_DESCRIPTION, "Move "+d+" through the maze.");
            Model.this.addPropertyChangeListener(this);
        }
        public void setEnabled() {
        	if(d==null)setEnabled(canMove());
        	else setEnabled(canMove(d));
        }
        /**
         * Re-evaluates enablement whenever position or lives change.
         */
        public void propertyChange(PropertyChangeEvent e) {
        	if (e.getPropertyName()!="posNow" && e.getPropertyName()!="lives") return;
        	this.setEnabled();
        }
        public void actionPerformed() {
        	// canMove is checked again because MoveCommand asserts it in its constructor.
        	if (!this.isEnabled()) return;
            if(d==null && canMove()){
                MoveCommand command = new MoveCommand();
                Util.execute(command);
            }
            if(d!=null && canMove(d)){
                MoveCommand command = new MoveCommand(d);
                Util.execute(command);
            }
        }
    }
}
