package talvovel;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class SoundClip {

	private final Clip clip;

	/**
	 * @param resourcePath the path to a WAV resource, loaded whole into a clip.
	 */
	public SoundClip(String resourcePath) throws Exception {
		clip = AudioSystem.getClip();
		try (AudioInputStream in = AudioSystem.getAudioInputStream(SoundClip.class.getResource(resourcePath))) {
			clip.open(in);
		} catch (Exception ex) {
			// Closes the line the clip took if opening fails, then rethrows the original
			// exception.
			clip.close();
			throw ex;
		}
	}

	/** Plays the sound from its start. */
	public void play() {
		// Stopping and rewinding first makes a second play restart the sound instead of carrying
		// on from where it is.
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}
}
