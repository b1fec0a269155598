/*
 * Each test sets SoundPlayer's request flags as the game would and polls until they are cleared,
 * then inspects the shared statics; the player made in startPlayer serves the tests, so state
 * carried between tests is reset in setBack.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import javax.microedition.media.Player;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Drives SoundPlayer as the game does, through its request flags, with the real sounds. */
public class SoundPlayerTest {

  /**
   * Bounds the polling loops in play and stop, which would spin forever if no thread cleared a
   * flag.
   */
  @Rule public Timeout timeout = Timeout.seconds(5);

  private static Player[] players = SoundPlayer.getPlayers();

  @BeforeClass
  public static void startPlayer() {
    new SoundPlayer();
  }

  @After
  public void setBack() {
    // The sound1 test leaves loopAllowed and soundsReady false, and slots stay filled after a
    // test, so defaults are restored before the next one.
    SoundPlayer.closeAll();
    SoundPlayer.currentIndex = -1;
    SoundPlayer.loopAllowed = true;
    SoundResources.soundsEnabled = true;
    SoundResources.soundsReady = true;
  }

  /**
   * Returns as soon as the request is taken, not when the sound ends.
   */
  private static void play(int sound) throws InterruptedException {
    SoundPlayer.selectedSound = sound;
    SoundPlayer.playRequested = true;
    while (SoundPlayer.playRequested) Thread.sleep(5);
  }

  private static void stop() throws InterruptedException {
    SoundPlayer.stopRequested = true;
    while (SoundPlayer.stopRequested) Thread.sleep(5);
  }

  @Test
  public void wavSoundAfterMidiClosesTheFirst() throws Exception {
    play(0);
    Player midi = players[0];
    play(8);
    assertEquals(Player.CLOSED, midi.getState());
    assertNull(players[0]);
    assertEquals(Player.STARTED, players[8].getState());
    assertEquals(8, SoundPlayer.currentIndex);
    // An empty sound is over before the wait can see it STARTED.
    SoundResources.sounds[4] = new ByteArrayInputStream(new byte[] {
        'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, -1, 47, 0});
    // Passing with currentIndex 4 shows play returns even when the new player is no longer
    // STARTED.
    play(4);
    assertEquals(4, SoundPlayer.currentIndex);
  }

  @Test
  public void sameSoundWhilePlayingKeepsItsPlayer() throws Exception {
    play(3);
    Player first = players[3];
    play(3);
    assertSame(first, players[3]);
    assertEquals(Player.STARTED, first.getState());
  }

  @Test
  public void sound1PlaysOnceWhileLoopAllowed() throws Exception {
    play(1);
    Player first = players[1];
    assertEquals(Player.STARTED, first.getState());
    // Sound 1 clears loopAllowed; the repeat request below keeps its player and clears
    // soundsReady.
    assertFalse(SoundPlayer.loopAllowed);
    play(1);
    assertSame(first, players[1]);
    assertFalse(SoundResources.soundsReady);
  }

  @Test
  public void sound7HasItsOwnPlayerThatStopAndCloseAllLeave() throws Exception {
    play(7);
    Player own = SoundPlayer.sound7Player;
    assertEquals(Player.STARTED, own.getState());
    // Sound 7 bypasses the slots and currentIndex, so the stop request and closeAll below leave it
    // running.
    assertEquals(-1, SoundPlayer.currentIndex);
    assertNull(players[7]);
    stop();
    SoundPlayer.closeAll();
    assertEquals(Player.STARTED, own.getState());
    play(7);
    assertSame(own, SoundPlayer.sound7Player);
  }

  @Test
  public void stopRequestClosesTheCurrentSound() throws Exception {
    play(6);
    Player current = players[6];
    stop();
    assertEquals(-1, SoundPlayer.currentIndex);
    assertNull(players[6]);
    assertEquals(Player.CLOSED, current.getState());
  }

  @Test
  public void nothingPlaysWhileSoundsDisabled() throws Exception {
    SoundResources.soundsEnabled = false;
    play(2);
    assertNull(players[2]);
    assertEquals(-1, SoundPlayer.currentIndex);
  }

  @Test
  public void closeAllEmptiesEverySlot() throws Exception {
    play(9);
    Player current = players[9];
    SoundPlayer.closeAll();
    // An array of ten nulls, so every slot is checked, not only slot 9.
    assertArrayEquals(new Player[10], players);
    assertEquals(Player.CLOSED, current.getState());
  }

  @Test
  public void negativeRunStateEndsTheThread() throws Exception {
    // The sleeps let the thread see runState -1 and end; the request left unanswered proves it,
    // and a new SoundPlayer then serves that pending request.
    SoundPlayer.runState = -1;
    Thread.sleep(300);
    SoundPlayer.selectedSound = 0;
    SoundPlayer.playRequested = true;
    Thread.sleep(300);
    assertTrue(SoundPlayer.playRequested);
    assertNull(players[0]);
    new SoundPlayer();
    while (SoundPlayer.playRequested) Thread.sleep(5);
    assertEquals(Player.STARTED, players[0].getState());
  }
}
