package javax.microedition.media;

import java.io.InputStream;
import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stands in for the phone's media API (JSR 135): decodes its sound with the JDK to learn its
 * length and keeps the JSR 135 states over that time, but puts out no audio.
 */
public class Player {
  public static final int CLOSED = 0;
  public static final int UNREALIZED = 100;
  public static final int REALIZED = 200;
  public static final int PREFETCHED = 300;
  public static final int STARTED = 400;

  private final InputStream data;
  private final boolean midi;
  private int state = UNREALIZED;
  private long length;
  private int loopCount = 1;
  private long startTime;

  Player(InputStream data, boolean midi) {
    this.data = data;
    this.midi = midi;
  }

  public synchronized void realize() throws MediaException {
    // Closed players return quietly here; JSR 135 throws IllegalStateException.
    if (state != UNREALIZED) return;
    try {
      if (midi) {
        length = MidiSystem.getSequence(data).getMicrosecondLength() / 1000;
      } else {
        AudioInputStream audio = AudioSystem.getAudioInputStream(data);
        length = (long) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
      }
    } catch (Exception e) {
      throw new MediaException(e.toString());
    }
    state = REALIZED;
  }

  public synchronized void prefetch() throws MediaException {
    realize();
    if (state == REALIZED) state = PREFETCHED;
  }

  public synchronized void start() throws MediaException {
    prefetch();
    if (getState() == PREFETCHED) {
      startTime = System.currentTimeMillis();
      state = STARTED;
    }
  }

  public synchronized void stop() throws MediaException {
    if (state == STARTED) state = PREFETCHED;
  }

  public synchronized void close() {
    state = CLOSED;
  }

  /** A started player is PREFETCHED again once its length times its loop count has passed. */
  public synchronized int getState() {
    if (state == STARTED && loopCount > 0
        && System.currentTimeMillis() - startTime >= length * loopCount) {
      state = PREFETCHED;
    }
    return state;
  }

  /**
   * Accepts 0, which JSR 135 rejects; 0 then keeps the player STARTED.
   */
  public synchronized void setLoopCount(int count) {
    loopCount = count;
  }
}
