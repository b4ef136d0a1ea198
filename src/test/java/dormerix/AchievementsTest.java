/*
 * Plays a story level and drags to make a chain that unlocks achievement 2, then checks the
 * popup's text and that no second popup is queued. It then quits through the pause menu to the
 * achievements screen and pages to that achievement's entry. Private state is read by reflection.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.Board;
import dormerix.screens.AchievementsScreen;
import dormerix.screens.PauseMenu;
import java.util.Vector;
import org.junit.Test;

/** Job 8: an achievement unlocked in play pops up once and shows on the achievements screen. */
public class AchievementsTest {

    @Test
    public void aChainUnlocksPopsUpOnceAndShows() throws Exception {
        Phone.startToMainMenu();
        Phone.startStoryLevel();
        Phone.arrangeBoard();
        // The start's own cascades may have unlocked some: wait until their popups and chain are over.
        Phone.waitUntil("a quiet board", 15000, () -> (Long) Phone.field(AchievementPopup.class, "startTime") == 0
                && (Integer) Phone.field(Board.class, "chain") == 1);
        // Relocking everything makes the drag's unlock the first one, so AchievementStore.unlock
        // shows a popup for it.
        AchievementStore.reset();
        Phone.drag(Phone.cellX(2), Phone.cellY(0), Phone.cellX(4), Phone.cellY(0));
        Phone.waitUntil("the chain achievement", 5000, () -> AchievementStore.isUnlocked(2));
        assertEquals(GameState.texts.lookup("TID_ACHI_NAME_2"), Phone.field(AchievementPopup.class, "popupText"));
        Thread.sleep(500);
        // The half-second pause gives any repeated unlock of index 2 time to queue a popup. An
        // empty queue shows that the popup came only once.
        assertEquals("unlocking it again queues no second popup", 0, ((Vector) Phone.field(AchievementPopup.class, "queue")).size());

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(PauseMenu.class);
        Phone.quitFromPauseMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(AchievementsScreen.class);
        Phone.key(Phone.LEFT);
        // One press left from the first page lands on the last of the 15 entries, index 14. Three
        // presses right then wrap through 0 and 1 to 2.
        assertEquals("pages wrap around", 14, Phone.field(AchievementsScreen.class, "currentIndex"));
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        assertEquals(2, Phone.field(AchievementsScreen.class, "currentIndex"));
        assertTrue(AchievementStore.isUnlocked(2));
        assertEquals(GameState.texts.lookup("TID_ACHI_NAME_2"), Phone.field(Phone.screen(), "titleText"));
    }
}
