/*
 * Plays one sound at a time from SoundResources on a background polling thread. Callers set
 * selectedSound, then set playRequested or stopRequested. The run loop checks these flags about
 * every 100 ms, calls playSelected or stopPlayback, and then clears the flag. The static players
 * array, indexed by sound number, holds the Player for each slot, and currentIndex marks the slot
 * that was started last. Sound 7 has its own sound7Player, which is created and realized only
 * once.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer implements Runnable {

  /**
   * Slot of the player last started by playSelected, or -1 when none is current.
   */
  public static int currentIndex = -1;
  public static long tempTime1;
  private static Player[] players = new Player[10];
  public static Player sound7Player;
  /**
   * Closes and clears every slot in players, but leaves sound7Player and currentIndex unchanged.
   */
  public static final void closeAll() {

      for (int i = 0; i < 10; i++) {
        if (players[i] != null) {
          players[i].close();
          players[i] = null;
        }
      }
    }
  public final void stopPlayback() {
			// Returns early when nothing is current, so the index used below is never -1.
			if (currentIndex < 0 || players[currentIndex] == null) {	return;  }
			try {
        try {
          if (players[currentIndex] != null && currentIndex != -1) {
            // A player is stopped only if it is running, but it is always closed and its slot
            // nulled, so the next play creates a fresh Player.
            if(players[currentIndex].getState() == Player.STARTED) {
      			    players[currentIndex].stop();
    				}
            players[currentIndex].close();
            players[currentIndex] = null;
          }
        } catch (MediaException e) {
          SoundResources.log(1L, "REAL STOP" + e);
        }
        currentIndex = -1;
			} catch (Exception x) {}
		}
  public static boolean sound7Playing = false;
  /**
   * While this is 1 a new sound7Player is created and realized; once incremented, later requests
   * reuse that player.
   */
  public static int realizeStep = 1;

 public final void playSelected() {
		if (!SoundResources.soundsEnabled) 	{	return;   }

 		// Sound 7 bypasses the players array and currentIndex, and a request while it is STARTED
 		// does nothing.
 		if (selectedSound == 7) {
 			SoundResources.sounds[selectedSound].reset();
			try {
				if (realizeStep == 1) {
					sound7Player = Manager.createPlayer(SoundResources.sounds[selectedSound],selectedSound<6?"audio/midi":"audio/x-wav");
					sound7Player.realize();
					realizeStep++;
				}
            if (sound7Player.getState() == Player.STARTED) {
            return;
}
            sound7Player.prefetch();
            sound7Player.start();
			} catch (Exception x) {}
		} else {
    // Sound 1 plays only while loopAllowed is true; playing it clears the flag, so it plays once
    // until loopAllowed is set true again.
    if (SoundResources.soundsEnabled && (selectedSound != 1 || loopAllowed)) {
		if (selectedSound < 10) {
			if (currentIndex >= 0 && currentIndex < 10) {

				try {
            // Requesting the sound that is already playing leaves it running.
            if (players[currentIndex] != null && players[currentIndex].getState() == Player.STARTED && currentIndex == selectedSound) return;
          } catch (Exception x) {
            System.out.println("Last sound = " + currentIndex);
            SoundResources.log(1000L, "Last sound");
          }

				try {
            if (currentIndex == 7 && players[currentIndex].getState() == Player.STARTED) {
              sound7Playing = true;
            } else {
              if (players[currentIndex] != null) {
                players[currentIndex].stop();
                players[currentIndex].close();
                players[currentIndex] = null;

              }
            }
        } catch (Exception x2) {
          System.out.println("STOP ERROR: " + currentIndex + x2);
        }
				currentIndex = -1;
			}

        try {
          // The stream is rewound before each new Player so playback starts from the beginning.
          SoundResources.sounds[selectedSound].reset();
          if (!sound7Playing) {
            // Sounds 0 to 5 are MIDI and the rest WAV; for example, index 3 uses audio/midi and 8
            // uses audio/x-wav.
            players[selectedSound] = Manager.createPlayer(SoundResources.sounds[selectedSound],selectedSound<6?"audio/midi":"audio/x-wav");
            players[selectedSound].realize();
            sound7Playing = false;
          }
          if (selectedSound == 1) {
            // Sound 1 plays once, and tempTime1 records the time just after it is prefetched.
            players[selectedSound].setLoopCount(1);
            loopAllowed = false;
          }
          players[selectedSound].prefetch();
          if (selectedSound == 1) tempTime1 = System.currentTimeMillis();
          // start() runs on its own thread while this one spins until the player reports STARTED or
          // start() has returned or thrown.
          Thread play = new Thread() {
                  public final void run() {
                    try {
                      getPlayers()[selectedSound].start();
                    } catch (Exception x) {}
                  } };

          play.start();
          while (play.isAlive() && players[selectedSound].getState() != Player.STARTED) {
            Thread.yield();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
			currentIndex = selectedSound;
		}
	} else {
			// Reached only when sound 1 is requested while loopAllowed is false, since
			// soundsEnabled was already checked on entry.
			SoundResources.soundsReady = false;
}
}
}
   private static final int START = 0;
  /**
   * run keeps polling while this is START or above; a negative value ends the loop.
   */
  public static int runState = START;
  public static boolean playRequested = false;
  public static boolean stopRequested = false;
public static boolean loopAllowed = true;
 public static int selectedSound = -1;
  /**
   * Constructing an instance starts its polling thread immediately.
   */
  public SoundPlayer() {
    new Thread(this).start();
  }
  public final void run() {
    runState = START;
    while (runState >= START) {
      if (stopRequested) {
        stopPlayback();
        stopRequested = false;
      }
      // A stop and a play requested in the same pass run stop first, then play.
      if (playRequested) {
        playSelected();
        playRequested = false;
      }
      // Waits about 100 ms between polls by yielding rather than sleeping.
      long time1 = System.currentTimeMillis();
      while (System.currentTimeMillis() - time1 < 100)   Thread.yield();
    }
  }

 /**
  * The start thread in playSelected reads its Player through this accessor.
  */
 public static final Player[] getPlayers() {
    return players;
  }
}
