package javax.microedition.media;

import java.io.InputStream;

/** Stands in for the phone's media API (JSR 135): makes a Player for MIDI or WAV data. */
public final class Manager {
  public static Player createPlayer(InputStream stream, String type) throws MediaException {
    // A null type throws NullPointerException here; JSR 135 then guesses the type.
    if (!type.equals("audio/midi") && !type.equals("audio/x-wav")) {
      throw new MediaException("Unsupported type " + type);
    }
    return new Player(stream, type.equals("audio/midi"));
  }
}
