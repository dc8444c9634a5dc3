/*
 * Draws the maze as a grid of square cells colored by each cell's cost, and lets the player move
 * with arrow or QWERTY keys, H or space, or mouse clicks. The constructor reads the model's cost
 * map and positions once, builds one Cell per grid point into cellMap, and registers as a listener
 * on the model. Moves go through actions made by the model; when the model reports a posNow
 * change, setPosNow looks up the new cell and repaints the old and new ones. Cells compare
 * themselves with the panel's posEnd and posNow fields while painting.
 */
package talvovel;

import com.talsarel.action.Action;
import com.talsarel.geom2d.Bounds;
import com.talsarel.geom2d.Direction;
import com.talsarel.geom2d.Point;
import com.talsarel.key.ArrowKeyBinder;
import com.talsarel.layout.GridLayout;
import com.talsarel.swing.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class MazePanel extends JPanel implements PropertyChangeListener {
	
	private Model model; 

	// Beginning, ending and current state of the traveler.
	private Map<Point, Cell> cellMap = new HashMap<Point, Cell>();
	private Cell posBeg;
	private Cell posEnd;
	private Cell posNow;
	
	// PropertyChangeListener methods
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if ("posNow".equals(e.getPropertyName())) {
			setPosNow();
		}
	}

	private class Cell extends JComponent {
		/**
		 * Set once a cell has been painted as the current position, so it keeps a small black
		 * trail dot after the traveler leaves.
		 */
		private boolean wasPosNow;
		
		public Cell(Color color) { 
			assert color != null;
			setBackground(color);
			setPreferredSize(new Dimension(32,32));
		}	
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			// Get graphical bounds.
			final int h = getHeight();
			final int w = getWidth();
			
			// Paint the background
			g.setColor(getBackground());
			g.fillRect(0, 0, w, h);
			
			// the start position gets no mark
			if (this==posBeg) { 
			}
			
			// draw the end position
			if (this==posEnd) { 
				final int w4 = w/4;
				final int h4 = h/4;
				g.setColor(Color.RED);
				g.drawOval(w4, h4, w-w4-w4, h-h4-h4);
			}
			
			// draw the previous position
			if (wasPosNow) { 
				// An inset of 7/16 on each side leaves a dot one eighth of the cell; on a 32 pixel
				// cell it is 4 pixels wide, starting at 14.
				final int ww = w*7/16;
				final int hh = h*7/16;
				g.setColor(Color.BLACK);
				g.fillOval(ww, hh, w-ww-ww, h-hh-hh);
			}
			
			// draw the current position
			if (this==posNow) { 
				this.wasPosNow = true;
				// A quarter inset leaves an oval half the cell wide, 16 pixels on a 32 pixel cell,
				// the same size as the end marker.
				final int w4 = w/4;
				final int h4 = h/4;
				g.setColor(Color.RED);
				g.fillOval(w4, h4, w-w4-w4, h-h4-h4);
			}
		}
	}

	private Color getColor(int cost) {
		int lives = model.getLives();
		// Free cells are white, and cells costing more than the remaining lives are black.
		if (cost <= 0    ) { return Color.WHITE; }
		if (cost > lives ) { return Color.BLACK; }
		assert 0 <  cost;
		assert cost <= lives;
		
		final int largestLikelyNonProhibitiveCost = 4;
		// Blue saturates at a cost of 4, or at the lives count if that is lower. With 10 lives a
		// cost of 2 is half blue; with 3 lives a cost of 3 is full blue.
		int denom = Math.min(lives, largestLikelyNonProhibitiveCost);
		
		return ColorInterpolater.WHITE_TO_BLUE.getColor(Math.min(cost, denom), denom);
	}
	
	public MazePanel(Model model) {
		this.model = model;

		Map<Point, Integer> costMap = this.model.getCostMap();

		Collection<Point> points = costMap.keySet();
		
		// Bounds spans the points of the cost map; the loops below include the far edge, hence the
		// extra row and column given to the layout.
		final Rectangle bounds = new Bounds(points).getRectangle();

		this.setBorder(new LineBorder(Color.BLACK, 1));
		Util.addBorder(this, new EmptyBorder(0,0, 1,1));
		
		this.setLayout(new GridLayout(bounds.height+1, bounds.width+1));

		// Cells are added in row order, matching the layout's row and column counts, and cellMap
		// keeps the point-to-cell lookup used for moves and repaints.
		for (int v = bounds.y; v <= bounds.y + bounds.height; ++v) {
			for (int h = bounds.x; h <= bounds.x + bounds.width; ++h) {
				
				Point point = new Point(h, v);

				Integer cost = costMap.get(point);
				
				Color color = getColor(cost);
				assert color != null;
				
				Cell cell = new Cell(color);
				this.add(cell);
				
				cellMap.put(point, cell);
			}
		}
		
		listenMoveKeys();
		listenMoveClicks();

		model.addPropertyChangeListener(this);
		// Positions are looked up only after all cells exist; each must be a key of the cost map
		// or the asserts below fail.
		this.posBeg = cellMap.get(model.getPosBeg());
		this.posEnd = cellMap.get(model.getPosEnd());
		this.posNow = cellMap.get(model.getPosNow());
		
		assert this.posBeg != null;
		assert this.posEnd != null;
		assert this.posNow != null;
	}
	
	public void setPosNow() {
		Cell oldValue = posNow;
		Cell newValue = cellMap.get(model.getPosNow());
		this.posNow = newValue;
		// The old cell repaints with its trail dot and the new one with the red marker; only these
		// two cells change.
		oldValue.repaint();
		newValue.repaint();
	}

	//
	// Mouse Clicks --------------------------------------------------------------
	//

	private void listenMoveClicks() {

		class ClickListener extends MouseAdapter {

			private Action moveN;
			private Action moveS;
			private Action moveE;
			private Action moveW;
			private Action moveH;
			
			public ClickListener() {
				moveN = model.makeMoveAction(Direction.N);
				moveS = model.makeMoveAction(Direction.S);
				moveE = model.makeMoveAction(Direction.E);
				moveW = model.makeMoveAction(Direction.W);
				moveH = model.makeMoveAction(null);
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				final java.awt.Point click = e.getPoint();
				// Cell bounds are in this panel's coordinates, the same space as the click point.
				final Rectangle bounds = posNow.getBounds();
				final boolean clickOnCurrentCell = bounds.contains(click);
				if (clickOnCurrentCell) {
					// A click on the current cell does the same as H or space: a move with no
					// direction.
					moveH.actionPerformed();
					return;
				}
				// A null result matches no branch, so no move happens.
				Direction toClick = getBestLegalDirectionToward(click);
				if (toClick==Direction.E) {moveE.actionPerformed();}
				if (toClick==Direction.N) {moveN.actionPerformed();}
				if (toClick==Direction.S) {moveS.actionPerformed();}
				if (toClick==Direction.W) {moveW.actionPerformed();}
			}
			
		}

		addMouseListener(new ClickListener());
	}	

	private long getDistance(java.awt.Point click, Cell cell) {
		Rectangle bounds = cell.getBounds();
		long deltaX = click.x - (bounds.x + bounds.width/2);
		long deltaY = click.y - (bounds.y + bounds.height/2);
		// Squared distance from the cell's center; comparing squares in long keeps the order
		// without a square root.
		return deltaX*deltaX + deltaY*deltaY;
	}

	/**
	 * @return best direction to move toward click, or null if traveler shouldn't move.
	 */
	private Direction getBestLegalDirectionToward(java.awt.Point click) {
		Direction bestDirection = null;
		// Starting from the current cell's distance means a neighbor wins only if it is strictly
		// closer to the click than where the traveler stands; on ties the earlier direction in
		// DIRECTIONS is kept.
		long bestDistance = getDistance(click, posNow);
		for (Direction direction : Direction.DIRECTIONS) {
			if (model.canMove(direction)) {
				Cell cell = getCell(direction);
				assert cell != null;
				long distance = getDistance(click, cell);
				if (bestDistance > distance) {
					bestDistance = distance; 
					bestDirection = direction;
				}
			}
		}
		return bestDirection;
	}

	private Cell getCell(Direction direction) {
		Point point = model.getPoint(direction);
		// No cell is returned when the model gives no point in that direction.
		return point==null ? null : cellMap.get(point);
	}
	
	//
	// Keyboard Presses --------------------------------------------------------------
	//
	
	private void listenMoveKeys() {
		ArrowKeyBinder binder = new ArrowKeyBinder(this);
		Action[] actions = { 
			model.makeMoveAction(Direction.N),
			model.makeMoveAction(Direction.S),
			model.makeMoveAction(Direction.E),
			model.makeMoveAction(Direction.W)
		};

		// The same array goes to both key sets, so each set maps to north, south, east and west in
		// the same order.
		binder.bind(ArrowKeyBinder.ARROWS, actions);
		
		binder.bind(ArrowKeyBinder.QWERTY_LEFT, actions);
		
		// A move with a null direction, the same action that a click on the current cell fires.
		binder.bind("H", model.makeMoveAction(null));
		binder.bind("SPACE", model.makeMoveAction(null));
	}

}
