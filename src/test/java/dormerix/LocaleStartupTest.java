/*
 * Starts with a German locale line in the JAD and checks that the sound prompt comes first. It
 * also checks that language index 1 is chosen, that the prompt is the German text mapped through
 * the main font, and that Right Soft turns sound off.
 */
package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.core.GameState;
import dormerix.screens.SoundMenu;
import dormerix.system.OptionsScreen;
import org.junit.Test;

/** Job 1 with Glu-Locale: the sound prompt comes first, in that language. */
public class LocaleStartupTest {

    @Test
    public void germanLocaleOpensOnTheSoundPromptInGerman() throws Exception {
        Phone.start("Glu-Locale: de");
        Phone.waitFor(SoundMenu.class);
        assertEquals(1, OptionsScreen.languageIndex);
        assertEquals(GameState.mainFont.mapString("Ton einschalten?"), GameState.texts.lookup("TID_ENABLE_SOUND"));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("Cancel turns the sound off", false, OptionsScreen.soundEnabled);
    }
}
