/*
 * Drives the level start and end rules of gameplay.GameState in the running game, with one MIDlet
 * start to the main menu shared by all tests. startLevel forces a level in a given mode by pausing
 * core updates, loading the scene and setting the state directly. Score, time and progress are
 * changed through Phone.held, so the render thread cannot act between those writes, and checks
 * poll the active screen or globals that the render thread updates.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.engine.Engine;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.Board;
import dormerix.gameplay.CareerSave;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Score;
import dormerix.screens.GameHud;
import dormerix.screens.MainMenu;
import dormerix.screens.TimeResultScreen;
import dormerix.ui.Screen;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of a level's start and end in gameplay.GameState, in the real game run by the render thread. */
public class GameStateTest {

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    /** Starts a level from whatever screen is up, as LevelSelectScreen.releaseLeftSoft does. */
    private static void startLevel(int mode) throws Exception {
        // Updates stay paused while mode, level and scene change, so no frame runs on a
        // half-loaded level; the 100 ms sleep lets a frame already under way end.
        dormerix.core.GameState.pauseUpdates();
        Thread.sleep(100);
        GameState.gameMode = mode;
        GameState.levelIndex = 0;
        // Seeded at 50 so the last assertion shows that the level start reset the count.
        Score.collected[0] = 50;
        Engine scene = dormerix.core.GameState.getActiveScene();
        scene.loadAssets();
        for (int step = 0; step < 4; step++) {
            scene.load("/level.lrs");
        }
        scene.start();
        dormerix.core.GameState.state = 4;
        GameState.running = true;
        Screen.getActiveScreen().dirty = true;
        dormerix.core.GameState.resumeUpdates();
        Phone.waitFor(GameHud.class);
        assertTrue("a level starts with no jewels collected", Score.collected[0] < 50);
    }

    private static void waitFor(String what, Class<?> screen) throws Exception {
        Phone.waitUntil(what, 4000, () -> screen.isInstance(Phone.screen()));
        Thread.sleep(120); // the frame that showed it ends
    }

    @Test
    public void storyLossBelowTheTargetRestartsTheLevel() throws Exception {
        startLevel(1);
        final Board board = GameState.board;
        Phone.held(() -> {
            AchievementStore.reset();
            Score.score = GameState.scoreTarget - 1;
            GameState.timeLeftMs = 1;
        });
        // A different Board object and a timer refilled to within a second of the level's full
        // time show a restart, not just the time running out.
        Phone.waitUntil("the restart on a new board", 4000,
                () -> GameState.board != board && GameState.timeLeftMs > GameState.timeSeconds * 1000 - 1000);
        assertEquals(0, Score.score);
        assertTrue(Phone.screen() instanceof GameHud);
        assertTrue("so close", AchievementStore.isUnlocked(1));
    }

    @Test
    public void theGameIsScaledToFitTheScreen() throws Exception {
        // Each poll writes 480x800 until updateScale gives 1.0 for it; after 100 ms, updateScale
        // is expected to give 0.75 without the test setting the size again.
        Phone.waitUntil("the scale of a 480x800 screen", 2000, () -> {
            dormerix.core.GameState.screenWidth = 480;
            dormerix.core.GameState.screenHeight = 800;
            GameState.updateScale();
            return GameState.screenScale == 1.0f;
        });
        Thread.sleep(100);
        GameState.updateScale();
        assertEquals(0.75f, GameState.screenScale, 0);
    }

    @Test
    public void survivalBarDrainsAndItsEndKeepsTheTopScore() throws Exception {
        startLevel(2);
        Phone.arrangeBoard();
        Phone.held(() -> {
            CareerSave.topScore = 100;
            Score.score = 40;
            GameState.progress = 0.5f;
        });
        // Progress starts at 0.5 and must fall below 0.495 within 3 s with no move made, so the
        // score stays at 40.
        Phone.waitUntil("the bar to drain", 3000, () -> GameState.progress < 0.495f);
        assertEquals("nothing cleared", 40, Score.score);
        Phone.held(() -> {
            Score.score = 150;
            GameState.progress = 0.0001f;
        });
        waitFor("the time result screen", TimeResultScreen.class);
        assertEquals("new top score", 150, CareerSave.topScore);

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(GameHud.class);
        // The restarted level needs a settled board before its progress is forced near zero; 20 is
        // below the stored 150, so the top score must not change.
        Phone.arrangeBoard();
        Phone.held(() -> {
            Score.score = 20;
            GameState.progress = 0.0001f;
        });
        waitFor("the time result screen", TimeResultScreen.class);
        assertEquals("the top score stays", 150, CareerSave.topScore);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(MainMenu.class);
    }
}
