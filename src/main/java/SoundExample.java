import javax.microedition.media.Player;

/**
 * Does the game's part for SoundPlayer: each argument N plays sound N and "stop" stops the
 * current one; after each it prints currentIndex and the state of every player.
 */
public final class SoundExample {

  public static void main(String[] args) throws InterruptedException {
    new SoundPlayer();
    for (int i1 = 0; i1 < args.length; i1++) {
      if (args[i1].equals("stop")) {
        SoundPlayer.stopRequested = true;
      } else {
        SoundPlayer.selectedSound = Integer.parseInt(args[i1]);
        SoundPlayer.playRequested = true;
      }
      while (SoundPlayer.stopRequested || SoundPlayer.playRequested) Thread.sleep(10);
      String line = args[i1] + ": currentIndex " + SoundPlayer.currentIndex;
      Player[] players = SoundPlayer.getPlayers();
      for (int i2 = 0; i2 < 10; i2++) {
        if (players[i2] != null) line += ", player " + i2 + " state " + players[i2].getState();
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
