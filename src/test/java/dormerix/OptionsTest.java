/*
 * Reaches options by pressing Up twice from the top of the main menu and toggles sound off and on
 * with Fire, checking the volume and whether the music player field is set. It then opens credits
 * and checks the title and version lines. Next it sets some progress, confirms a reset with Left
 * Soft, checks that level, stars and the achievement are cleared, and taps the right soft key back
 * to the menu.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.ResetGameScreen;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;
import java.util.Vector;
import org.junit.Test;

/** Job 10: options: sound on and off, credits, reset game. */
public class OptionsTest {

    @Test
    public void soundCreditsAndReset() throws Exception {
        Phone.startToMainMenu();
        Phone.key(Phone.UP);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.waitFor(OptionsScreen.class);
        Phone.key(Phone.FIRE);
        assertFalse(OptionsScreen.soundEnabled);
        assertEquals(0, SoundManager.currentVolume);
        // With sound off the sound player holds no player object; with sound back on it holds one
        // again.
        assertEquals(null, Phone.field(GameState.soundPlayer, "player"));
        Phone.key(Phone.FIRE);
        assertTrue(OptionsScreen.soundEnabled);
        assertEquals(SoundManager.defaultVolume, SoundManager.currentVolume);
        assertTrue("the music starts again", Phone.field(GameState.soundPlayer, "player") != null);

        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        CreditsScreen credits = Phone.waitFor(CreditsScreen.class);
        Vector lines = (Vector) Phone.field(credits, "items");
        assertEquals(GameState.texts.lookup("GAME_TITLE"), lines.elementAt(0));
        assertEquals(GameState.texts.lookup("GAME_VERSION") + GameState.mainFont.mapString("1.0.0"), lines.elementAt(1));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(OptionsScreen.class);

        // Progress is set just before the reset, so each cleared value below shows that the reset
        // acted on it.
        CareerSave.setCurrentLevel(7);
        CareerSave.levelStars[3] = 2;
        AchievementStore.unlock(5);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(ResetGameScreen.class);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(OptionsScreen.class);
        assertEquals(0, CareerSave.getCurrentLevel());
        assertEquals(0, CareerSave.levelStars[3]);
        assertFalse(AchievementStore.isUnlocked(5));
        Phone.tap(Screen.RIGHT_SOFT_KEY);
        Phone.waitFor(MainMenu.class);
    }
}
