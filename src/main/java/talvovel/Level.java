/*
 * Defines sixteen preset maze levels, each pairing a grid size with a set of cell costs, and
 * orders them from easiest to hardest by a difficulty score. A static block crosses the four sizes
 * with the four cost rows and sorts the result, so getLevel(i) indexes by difficulty rather than
 * by build order. Each level owns a seeded Random; getRandomCost draws from it, and calling
 * initRandom restarts the same sequence of costs.
 */
package talvovel;

import com.talsarel.geom2d.Point;
import com.talsarel.ints.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Level implements Comparable<Level> {

	public static final String[] DESC1 = { "Featured Extra in ", "Bit Part in ", "Supporting Actor in ", "Star of ", };

	/**
	 * Each size is a 4:3 grid; make4x3(4) gives 16 by 12 and make4x3(32) gives 128 by 96.
	 */
	private static final Point[] SIZES = { make4x3(4), make4x3(8), make4x3(16), make4x3(32), };
	
	public final static String[] DESC2 = { "a Student Film", "a Short Film", "an Independent Production", "a Major Motion Picture", };

	/**
	 * Each row is a cost distribution; a value of 100 marks a costly cell that getRandomCost turns
	 * into a cost from 100 to 199.
	 */
	private static final int[][] COSTS = {
		{   0,   0, 100, 100 },
		{   0,   0,   1, 100 },
		{   0,   1,   2, 100 },
		{   1,   2,   3,   4 }
	};

	
	private final static List<Level> LEVELS = new ArrayList<Level>();
	static {
		for (int s = 0; s < SIZES.length; ++s) {
			for (int c = 0; c < COSTS.length; ++c) {
				LEVELS.add(new Level(SIZES[s], COSTS[c], DESC1[s] + DESC2[c]));
			}
		}
		// Sorting uses compareTo, so list order follows getDifficulty, not the order of SIZES and
		// COSTS.
		Collections.sort(LEVELS);
	}
	
	public final Point size;
	
	private final int[] costDist;
	
	public final String description;
	
	public final int hints;
	
	private long seed;
	
	private Random rand;
	
	public Level(Point size, int[] costDist, String description) {
		this(size, costDist, description, 5, System.currentTimeMillis());
	}

	public Level(Point size, int[] costDist, String description, int hints, long seed) {
		if (!(size.v > 0 && size.h > 0)) { throw new IllegalArgumentException(); }
		this.size = size;
		// The array is cloned before sorting so the caller's array is untouched, and costDist[0]
		// is then the minimum returned by getMinimumCost.
		this.costDist = costDist.clone();
		Arrays.sort(this.costDist);
		if (!isValid(this.costDist)) { throw new IllegalArgumentException(); }
		this.description = description;
		this.hints = hints;
		this.seed = seed;
		initRandom();
	}
	
	// ============================================================================
	// random methods
	// ============================================================================

	public void initRandom() {
		rand = new Random(seed);
	}
	
	public int getRandomCost() { 
		int indexTooFar = costDist.length;
		// Each entry is equally likely, so a value repeated in the distribution is drawn more
		// often.
		int indexRandom = rand.nextInt(indexTooFar);
		int cost = costDist[indexRandom];
		if (cost >= 100) {
			cost += rand.nextInt(100);
		}
		return cost;
	}
	public int getMinimumCost() {
		return costDist[0];
	}
	private boolean isValid(int[] costDist) {
		if (costDist==null) { return false; }
		final Statistics s = new Statistics();
		for (int i = costDist.length; i-->0; ) {
			s.add(costDist[i]);
		}
		int min = s.getMin();
		int max = s.getMax();
		// Requires at least two distinct costs, all within 0 to 100.
		return 0<=min && min<max && max <= 100;
	}
	
	
//---------------------------------------------------------

	public String getDescription(final int kind) {
		
		final String name = "Movie Maze";
		final String tip0 = "Navigate the maze of show business";
		final String tip1 = "to advance your career!";
		
		switch (kind) {
		case 1: return name + ": " + this.description;
		case 2: return this.description;
		case 3: return tip0 + " " + tip1;
		case 0: 
		default: return name;
		}
	}

//----------------------------------------------------
	private static Point make4x3(int mult) {
		return new Point(4 * mult, 3 * mult);
	}

	public static Level getLevel(int i) {
		// Indexes past the end return the hardest level.
		i = Math.min(i, LEVELS.size()-1);
		return LEVELS.get(i);
	}

	@Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		// For the 16 by 12 level with costs {0,0,100,100} this builds "16h 12v 00MM
		// difficulty:28".
		b.append(size.h + "h " + size.v + "v ");
		for (int i = 0 ; i < costDist.length; ++i) {
			final int cost = costDist[i];
			if (cost < 100) {
				b.append(cost);
			} else {
				b.append('M');
			}
		}
		b.append(" difficulty:");
		b.append(getDifficulty());
		return b.toString();
	}

	// ============================================================================
	// Comparable methods
	// ============================================================================
	
	@Override
	public int compareTo(Level that) {
		return this.getDifficulty() - that.getDifficulty();
	}
	
	private int getDifficulty() {
		int sumSquared = 0;
		for (int i = 0 ; i < costDist.length; ++i) {
			final int cost = costDist[i];
			if (cost < 100) {
				sumSquared += (cost*cost);
			}
		}
		// Costs of 100 or more are left out of the sum. For example, 16 by 12 with costs {1,2,3,4}
		// gives (16+12) * (1+4+9+16+1) = 868.
		int pathLength = size.h + size.v;
		int pathComplexity = sumSquared + 1;
		return pathLength * pathComplexity;
	}

}
