/*
 * Reads /0.mid to /5.mid and /6.wav to /9.wav fully into in-memory streams when the class first
 * loads; soundsReady becomes true only after all ten have loaded.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The game's sound settings and its ten sounds, read once from the classpath: 0-5 are MIDI,
 * 6-9 WAV.
 */
public final class SoundResources {

  public static boolean soundsEnabled = true;
  public static boolean soundsReady = false;
  public static ByteArrayInputStream[] sounds = new ByteArrayInputStream[10];

  static {
    try {
      for (int i = 0; i < 10; i++) {
        InputStream in = SoundResources.class.getResourceAsStream("/" + i + (i < 6 ? ".mid" : ".wav"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) out.write(b);
        in.close();
        sounds[i] = new ByteArrayInputStream(out.toByteArray());
      }
      soundsReady = true;
    } catch (Exception e) {
      // A missing resource gives a null stream, so in.read throws and control lands here, leaving
      // soundsReady false and the later slots null.
      log(0L, "SOUNDS " + e);
    }
  }

  public static final void log(long number, String message) {
    System.out.println(number + " " + message);
  }
}
