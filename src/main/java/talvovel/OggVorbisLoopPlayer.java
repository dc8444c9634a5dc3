/*
 * Plays an Ogg Vorbis resource in a loop on its own thread. The whole resource is read into memory
 * at construction so the audio stream can be rewound. run then opens a sound line for 16-bit PCM,
 * decodes the stream pass after pass and writes it to the line until a stop flag is set. Other
 * threads can step the volume once playback has begun, because the gain control is created on the
 * playing thread. An instance plays at most once.
 */
package talvovel;

import com.talsarel.io.ResourceStreamSource;
import com.talsarel.io.StreamSource;
import com.talsarel.io.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.spi.vorbis.sampled.convert.DecodedVorbisAudioInputStream;
import javazoom.spi.vorbis.sampled.file.VorbisAudioFileReader;

public class OggVorbisLoopPlayer extends Thread {

    /**
     * Checked between passes, so the current pass finishes before playback ends.
     */
    public volatile boolean stopAtEnd;
    /**
     * Checked before every buffer read, so playback stops within one buffer.
     */
    public volatile boolean stopNow;
    private final InputStream inputStream;
    /**
     * Null until playback starts; once it is set, the player counts as used.
     */
    private volatile IntegerGainControl gainControl;

    /**
     * Keeps the source's sample rate and channel count but asks for 16-bit signed little-endian
     * samples, so each frame is two bytes per channel: stereo at 44100 Hz gives 4-byte frames at
     * 44100 frames per second.
     */
    public AudioFormat getDecodedAudioFormat(AudioInputStream audioInputStream) {
        final AudioFormat baseFormat = audioInputStream.getFormat();
        final AudioFormat decodedFormat = new AudioFormat(
            AudioFormat.Encoding.PCM_SIGNED,
            baseFormat.getSampleRate(),
            16,
            baseFormat.getChannels(),
            baseFormat.getChannels() * 2,
            baseFormat.getSampleRate(),
            false);
        return decodedFormat;
    }

    /**
     * Exceptions are printed and end the thread instead of propagating.
     */
    @Override public void run() {
        try {
            play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public OggVorbisLoopPlayer(String resourcePath) throws IOException {
        this.inputStream = getInputStream(resourcePath);
    }

    /**
     * Resources must be available as both streams and also mark/reset streams.
     * That resources can be mark/reset is not obvious in many situations.
     * Here the resource is entirely read into a new byte array, which is available
     * as both a stream and a mark/reset stream.
     *
     * @param resourcePath the path to a sound resource that may not have mark/reset support.
     * @return a stream to the resource source that is marked and resettable.
     */
    private InputStream getInputStream(String resourcePath) throws IOException {
        final StreamSource streamSource = new ResourceStreamSource(resourcePath);
        final InputStream resourceInputStream = streamSource.getInputStream();
        final byte[] bytes = Util.readAllBytes(resourceInputStream);
        resourceInputStream.close();
        return new ByteArrayInputStream(bytes);
    }

    /**
     * The stream must support mark/reset, because the loop rewinds it before each pass.
     */
    public void play() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
        final VorbisAudioFileReader vorbisAudioFileReader = new VorbisAudioFileReader();
        final AudioInputStream audioInputStream = vorbisAudioFileReader.getAudioInputStream(this.inputStream);
        assert audioInputStream != null;
        assert audioInputStream.markSupported();
        final AudioFormat decodedFormat = getDecodedAudioFormat(audioInputStream);
        play(decodedFormat, audioInputStream);
    }

    /**
     * Ignored until play has created the gain control.
     */
    public void stepGain(int delta) {
        if (gainControl == null) return;
        gainControl.stepGain(delta);
    }

    private void play(AudioFormat decodedFormat, AudioInputStream audioInputStream) throws IOException, LineUnavailableException {
        AudioInputStream decodedAudioInputStream;
        // Decoded audio moves through an 8 KB buffer, with one write to the line per read.
        byte[] buffer = new byte[8192];
        int numBytesInBuffer;
        final SourceDataLine line = getSourceDataLine(decodedFormat);
        try {
            // A second play fails here; the line opened above is still closed by the finally
            // block.
            if (this.gainControl != null) throw new IllegalStateException("already playing/played");
            gainControl = IntegerGainControl.makeQuietly(line);
            line.start();
            while (!stopAtEnd  &&  !stopNow) {
                // Rewinds the encoded stream to its mark and wraps it in a fresh decoder for each
                // pass, since a finished decoder returns -1.
                audioInputStream.reset();
                decodedAudioInputStream = new DecodedVorbisAudioInputStream(decodedFormat, audioInputStream);
                numBytesInBuffer = 0;
                while (!stopNow  &&  (numBytesInBuffer = decodedAudioInputStream.read(buffer, 0, buffer.length)) > -1)
                    line.write(buffer, 0, numBytesInBuffer);
            }
            // Drain lets the buffered audio finish before the line stops.
            line.drain();
            line.stop();
        } finally {
            line.close();
        }
    }

    /**
     * Requests a line matching the decoded format and opens it; throws if the system cannot supply
     * one.
     */
    private static SourceDataLine getSourceDataLine(AudioFormat audioFormat) throws LineUnavailableException {
        SourceDataLine line = null;
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
        line = (SourceDataLine) AudioSystem.getLine(info);
        line.open(audioFormat);
        assert line != null;
        return line;
    }
}
