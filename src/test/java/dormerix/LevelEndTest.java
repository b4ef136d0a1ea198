package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.gameplay.CareerSave;
import dormerix.gameplay.GameState;
import dormerix.gameplay.Score;
import dormerix.screens.EndGameScreen;
import dormerix.screens.GameHud;
import dormerix.screens.MainMenu;
import dormerix.screens.ResultScreen;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 6: a story level won, its result screen and what its soft keys do; the rules of a lost level and of survival's end are in GameStateTest. */
public class LevelEndTest {

    /**
     * Both tests use this one level. The test that leaves it starts a new one at its end, so the
     * run order does not matter.
     */
    @BeforeClass
    public static void startLevel() throws Exception {
        Phone.startToMainMenu();
        Phone.startStoryLevel();
    }

    /** Lets the running story level's time run out with its target and goals met. */
    private static ResultScreen winLevel() throws Exception {
        Phone.held(() -> {
            // Mode 1 is story, as in GameStateTest.
            GameState.gameMode = 1;
            Score.score = 10000;
            for (int i = 0; i < 5; i++) {
                // Collecting exactly what each of the five goals still needs meets them all.
                Score.collected[i] = GameState.goalRemaining[i];
            }
            GameState.timeLeftMs = 1;
        });
        return Phone.waitFor(ResultScreen.class);
    }

    @Test
    public void storyWinShowsStarsAndTheNextLevelStarts() throws Exception {
        Phone.waitFor(GameHud.class);
        // Progress goes back to level 0 so that winning it is what unlocks level 1.
        CareerSave.setCurrentLevel(0);
        GameState.levelIndex = 0;
        winLevel();
        assertEquals("next level unlocked", 1, CareerSave.getCurrentLevel());
        assertEquals("three stars", 3, CareerSave.levelStars[0]);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(GameHud.class);
        assertEquals(1, GameState.levelIndex);
        // The next level's timer, read within a second of its start.
        assertEquals(55000, GameState.timeLeftMs, 1000);
    }

    @Test
    public void afterTheLastLevelTheEndGameScreen() throws Exception {
        Phone.waitFor(GameHud.class);
        // Index 29 is the last level: winning it leads to the end game screen, not to another
        // level.
        GameState.levelIndex = 29;
        winLevel();
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(EndGameScreen.class);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(MainMenu.class);
        assertEquals(3, dormerix.core.GameState.state);
        // A story level runs again for the other test in the class.
        Phone.startStoryLevel();
    }
}
