/*
 * Walks the story path from the main menu with key presses. Each press is followed by a wait for
 * the expected screen, and the final checks read the state that starting a level sets up. Two
 * GameState classes are involved: the imported gameplay one and the core one named in full.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.CareerSave;
import dormerix.gameplay.GameState;
import dormerix.screens.FirstTutorialScreen;
import dormerix.screens.GameHud;
import dormerix.screens.LevelSelectScreen;
import dormerix.screens.ModeSelectScreen;
import dormerix.screens.SecondTutorialScreen;
import dormerix.ui.Screen;
import org.junit.Test;

/** Job 3: Play, Story, tutorial pages 1 and 2, level select, the level starts. */
public class StoryTest {

    @Test
    public void tutorialsLevelSelectLockedLevelRefusedLevelStarts() throws Exception {
        Phone.startToMainMenu();
        // FIRE on the main menu and again on mode select takes the first entry of each, which
        // leads to the story tutorial.
        Phone.key(Phone.FIRE);
        Phone.waitFor(ModeSelectScreen.class);
        Phone.key(Phone.FIRE);
        Phone.waitFor(FirstTutorialScreen.class);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(SecondTutorialScreen.class);
        // Reaching the second tutorial page is enough to clear the pending flag.
        assertFalse("the story tutorial counts as seen", CareerSave.storyTutorialPending);
        Phone.key(Phone.LEFT_SOFT);
        LevelSelectScreen levels = Phone.waitFor(LevelSelectScreen.class);
        // RIGHT moves the cursor to level 2. A locked level shows no left soft key component, so
        // pressing that key leaves level select on screen.
        Phone.key(Phone.RIGHT);
        assertNull("level 2 is locked: no OK key", levels.findComponent(Screen.LEFT_SOFT_KEY));
        Phone.key(Phone.LEFT_SOFT);
        assertTrue(Phone.screen() instanceof LevelSelectScreen);
        // Back on level 1, the soft key starts it: story is mode 1, the level index is 0 and the
        // level needs 300 points.
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(GameHud.class);
        assertEquals(1, GameState.gameMode);
        assertEquals(0, GameState.levelIndex);
        assertTrue(GameState.running);
        assertEquals(4, dormerix.core.GameState.state);
        assertEquals(300, GameState.scoreTarget);
    }
}
