import javax.microedition.media.Player;

/**
 * Does the game's part for SoundPlayer: each argument N plays sound N and "stop" stops the
 * current one; after each it prints currentIndex and the state of every player.
 */
public final class SoundExample {

  public static void main(String[] args) throws InterruptedException {
    new SoundPlayer();
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("stop")) {
        SoundPlayer.stopRequested = true;
      } else {
        // Any argument other than "stop" must be a number, or parseInt throws
        // NumberFormatException.
        SoundPlayer.selectedSound = Integer.parseInt(args[i]);
        SoundPlayer.playRequested = true;
      }
      while (SoundPlayer.stopRequested || SoundPlayer.playRequested) Thread.sleep(10);
      // Read only after the loop above sees both flags false, so the line shows the handled
      // request.
      String line = args[i] + ": currentIndex " + SoundPlayer.currentIndex;
      Player[] players = SoundPlayer.getPlayers();
      for (int j = 0; j < 10; j++) {
        if (players[j] != null) line += ", player " + j + " state " + players[j].getState();
      }
      if (SoundPlayer.sound7Player != null) {
        line += ", sound7Player state " + SoundPlayer.sound7Player.getState();
      }
      System.out.println(line);
    }
    SoundPlayer.closeAll();
    SoundPlayer.runState = -1;
  }
}
