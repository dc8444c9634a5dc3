package talvovel;

import java.awt.Color;

public class ColorInterpolater {
	public final static ColorInterpolater WHITE_TO_BLUE = new ColorInterpolater(Color.WHITE, Color.BLUE);
	private Color color0;
	private Color color1;
	
	public ColorInterpolater(Color color0, Color color1) {
		this.color0 = color0;
		this.color1 = color1;
	}
	
	/**
	 * @param n Numerator.  If zero, result is color0.
	 * @param d Denominator.  If equal to the numerator, result is color1.
	 * @return color0 and color1 blended in the proportion n/d.
	 */
	public Color getColor(int n, int d) {
		assert 0<=n;
		assert n<=d;
		int r,g,b;
		r = ( color0.getRed  ()*(d-n) + color1.getRed  ()*n) / d;
		g = ( color0.getGreen()*(d-n) + color1.getGreen()*n) / d;
		b = ( color0.getBlue ()*(d-n) + color1.getBlue ()*n) / d;
		return new Color(r, g, b);
	}

}
