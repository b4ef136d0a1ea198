/*
 * Takes the survival path from the main menu and passes two tutorial pages. It then samples the
 * progress bar twice, 1500 ms apart, and requires the second sample to be lower.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.CareerSave;
import dormerix.gameplay.GameState;
import dormerix.screens.FirstTutorialScreen;
import dormerix.screens.GameHud;
import dormerix.screens.ModeSelectScreen;
import dormerix.screens.TutorialScreen;
import org.junit.Test;

/** Job 4: Play, Survival, tutorial pages 1 and 3, then an endless game whose bar drains. */
public class SurvivalTest {

    @Test
    public void tutorialsThenTheBarDrains() throws Exception {
        Phone.startToMainMenu();
        Phone.key(Phone.FIRE);
        Phone.waitFor(ModeSelectScreen.class);
        // DOWN picks the second mode entry, which the test expects to be game mode 2.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(FirstTutorialScreen.class);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(TutorialScreen.class);
        assertFalse("the survival tutorial counts as seen", CareerSave.survivalTutorialPending);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(GameHud.class);
        assertEquals(2, GameState.gameMode);
        // arrangeBoard runs before the first sample; after the 1500 ms sleep the progress must be
        // strictly lower than it was.
        Phone.arrangeBoard();
        float before = GameState.progress;
        Thread.sleep(1500);
        assertTrue("the bar drains", GameState.progress < before);
    }
}
