package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

/**
 * Job 14: with sound on, the menu music and the game music play through the host's MIDI player,
 * stopped while the MIDlet is hidden. The two placeholder tunes differ: only the menu's has
 * note 72, only the game's note 69.
 */
public class MusicTest {

    private static boolean hears(int note) throws Exception {
        // Each check clears and listens afresh, so notes from before the call do not count.
        NullSynthesizer.heard.clear();
        Thread.sleep(2500);
        return NullSynthesizer.heard.contains(note);
    }

    @Test
    public void menuAndGameMusicPlayAndStopWhenHidden() throws Exception {
        Phone.startToMainMenu();
        assertTrue("menu music", hears(72));
        Phone.notifyCanvas("hideNotify");
        assertFalse("silent while hidden", hears(72));
        Phone.notifyCanvas("showNotify");
        assertTrue("resumed when shown", hears(72));
        // Taken before leaving the menu, to check that this player is closed and not just
        // replaced.
        Player menuPlayer = (Player) Phone.field(dormerix.core.GameState.soundPlayer, "player");
        Phone.startStoryLevel();
        assertEquals("the menu's player is closed", Player.CLOSED, menuPlayer.getState());
        assertTrue("game music", hears(69));
        // The listening window above held no menu note while the game music played.
        assertFalse(NullSynthesizer.heard.contains(72));
    }
}
