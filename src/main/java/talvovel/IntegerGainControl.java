package talvovel;

import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

public class IntegerGainControl {
	
	private final FloatControl floatControl;
	private final float stepSize;
	private final int min;
	private final int max;
	private int val;

	/**
	 * @param line line on which to set volume
	 * @return IntegerGainControl for given line, or null if an error occurs while getting the control.
	 */
	static public IntegerGainControl makeQuietly(SourceDataLine line) {
		try {
			return make(line);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param line line on which to set volume
	 * @return IntegerGainControl for given line
	 * @throws various exceptions if an error occurs.
	 */
	static public IntegerGainControl make(SourceDataLine line) {
		if (!line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			System.err.println(line.getClass() + " has no MASTER_GAIN control");
		}
		FloatControl floatControl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
		return new IntegerGainControl(floatControl);
	}
	
	public IntegerGainControl(FloatControl floatControl) { 
		if (floatControl==null) { throw new IllegalArgumentException("floatControl==null"); }
		this.floatControl = floatControl;

		assert floatControl.getPrecision() > 0f;
		assert floatControl.getMaximum() > floatControl.getMinimum();

		float floatRange = (floatControl.getMaximum() - floatControl.getMinimum());
		final int maxNumStepsInFullRange = 32;
		float stepSize = floatControl.getPrecision();
		while (floatRange > maxNumStepsInFullRange*stepSize) { 
			stepSize *= 2;
		}
		this.stepSize = stepSize;
		this.max = (int)((int)(floatControl.getMaximum()) / stepSize);
		this.min = (int)((int)(floatControl.getMinimum()) / stepSize);
		this.val = (int)((int)(floatControl.getValue   ()) / stepSize);
	}
	
	public synchronized void stepGain(final int delta) {
		val += delta;
		if (val < min) { val = min; }
		if (val > max) { val = max; }
		floatControl.setValue(val * stepSize);
	}

}
