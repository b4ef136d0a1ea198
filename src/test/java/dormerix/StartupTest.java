/*
 * Drives the game from a cold start with simulated key presses and a screen tap. It waits for each
 * screen in turn and checks the shared static state each choice leaves behind: the language index,
 * the sound flag, the loaded scene and the string table's language.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.screens.LanguageScreen;
import dormerix.screens.LogoScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.SoundMenu;
import dormerix.screens.SplashScreen;
import dormerix.system.OptionsScreen;
import org.junit.Test;

/** Job 1: start-up with no Glu-Locale, through the language menu to the main menu. */
public class StartupTest {

    @Test
    public void languageMenuSoundPromptLogoSplashMainMenu() throws Exception {
        Phone.start();
        Phone.waitFor(LanguageScreen.class);
        // DOWN then FIRE picks the second entry of the language list, index 1, which the assertion
        // below expects to be German.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(SoundMenu.class);
        assertEquals("German chosen", 1, OptionsScreen.languageIndex);
        // The table holds font-mapped text, so the expected German prompt goes through mapString
        // before the compare.
        assertEquals(GameState.mainFont.mapString("Ton einschalten?"), GameState.texts.lookup("TID_ENABLE_SOUND"));
        Phone.key(Phone.FIRE);
        assertTrue("fire, as OK, turns the sound on", OptionsScreen.soundEnabled);
        Phone.waitFor(LogoScreen.class);
        // The tap must turn the logo into the splash within 2000 ms, or waitUntil fails with the
        // given message.
        Phone.tap(180, 320);
        Phone.waitUntil("the tap to end the logo", 2000, () -> Phone.screen() instanceof SplashScreen);
        Phone.waitFor(MainMenu.class);
        // A non-null active scene after the main menu appears shows the splash step ran its
        // loading.
        assertTrue("the splash loaded the game data", GameState.getActiveScene() != null);
        assertEquals(1, StringTable.selectedLanguage);
    }
}
