/*
 * Pauses a story level with Right Soft, checks that its timer stands still, and resumes with Fire.
 * It then hides and shows the canvas to see the pause menu come up unasked, and quits to the main
 * menu. Last, it calls the MIDlet's pause and start and requires exactly one thread running
 * Application.run.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.GameState;
import dormerix.screens.GameHud;
import dormerix.screens.PauseMenu;
import dormerix.system.Application;
import org.junit.Test;

/** Job 7: the pause menu from the right soft key or when the MIDlet is hidden; resume and quit. */
public class PauseTest {

    @Test
    public void pauseResumeHideQuit() throws Exception {
        Phone.startToMainMenu();
        Phone.startStoryLevel();
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(PauseMenu.class);
        assertTrue(GameState.paused);
        int timeLeft = GameState.timeLeftMs;
        Thread.sleep(500);
        assertEquals("time stands still", timeLeft, GameState.timeLeftMs);
        Phone.key(Phone.FIRE);
        Phone.waitFor(GameHud.class);
        assertFalse(GameState.paused);

        Phone.notifyCanvas("hideNotify");
        Phone.notifyCanvas("showNotify");
        Phone.waitFor(PauseMenu.class);

        Phone.quitFromPauseMenu();
        assertFalse(GameState.running);
        assertEquals(3, dormerix.core.GameState.state);

        Application.getInstance().pauseApp();
        Application.getInstance().startApp();
        assertEquals("one render thread after a resume", 1, renderThreads());
    }

    private static int renderThreads() {
        int count = 0;
        // Counts a thread at most once, on the first Application.run frame in its stack, so nested
        // frames are not counted twice.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(Application.class.getName()) && frame.getMethodName().equals("run")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
