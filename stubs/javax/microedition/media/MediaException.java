package javax.microedition.media;

/** Stands in for the phone's media API (JSR 135): a player's failure. */
public class MediaException extends Exception {
  public MediaException(String reason) {
    super(reason);
  }
}
