/*
 * Checks that values set in a running game survive an exit and a fresh start in another process.
 * The test points user.home at a new temporary directory and starts with the file record store. It
 * sets career, achievement and volume values, then chooses the fifth main-menu item to reach the
 * exit dialog. After that it runs this class's main in a child JVM with the same user.home and
 * class path, and compares the line it prints with the state() string taken before the exit.
 */
package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.screens.ExitDialog;
import dormerix.system.SoundManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;

/**
 * Job 11: Exit saves configuration, career and achievements in the record store, and the next
 * start, in a new JVM on the same store, loads them.
 */
public class ExitTest {

    /**
     * Joins the seven saved values with spaces into one string, so a single equality compares all
     * of them across both processes.
     */
    private static String state() {
        return CareerSave.getCurrentLevel() + " " + CareerSave.levelStars[1] + " " + CareerSave.topScore + " "
                + CareerSave.storyTutorialPending + " " + CareerSave.survivalTutorialPending + " " + AchievementStore.isUnlocked(9) + " "
                + SoundManager.currentVolume;
    }

    /** The next start: prints what it loaded. */
    public static void main(String[] args) throws Exception {
        Phone.rms = "file";
        Phone.start();
        Phone.waitUntil("the start", 10000, () -> dormerix.ui.Screen.getActiveScreen() != null);
        System.out.println("LOADED " + state());
        System.exit(0);
    }

    @Test
    public void exitSavesAndTheNextStartLoads() throws Exception {
        File home = File.createTempFile("dormerix", "home");
        // createTempFile makes a plain file, so it is deleted and a directory is made at the same
        // path, giving a unique empty home.
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
        // Must be set before Phone.start, which passes it to the emulator as its record store
        // kind.
        Phone.rms = "file";
        Phone.startToMainMenu();
        CareerSave.setCurrentLevel(4);
        CareerSave.levelStars[1] = 3;
        CareerSave.topScore = 1234;
        CareerSave.storyTutorialPending = false;
        AchievementStore.unlock(9);
        SoundManager.currentVolume = 0;
        String saved = state();

        for (int i = 0; i < 4; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        Phone.waitFor(ExitDialog.class);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitUntil("the MIDlet to end", 5000, () -> !GameState.running);
        Thread.sleep(500);

        Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home.getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), ExitTest.class.getName())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(next.getInputStream()));
        String loaded = null;
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            if (line.startsWith("LOADED ")) {
                // substring(7) drops the seven-character "LOADED " prefix; the last such line
                // wins, and loaded stays null if the child prints none, which fails the assertion.
                loaded = line.substring(7);
            }
        }
        next.waitFor();
        assertEquals(saved, loaded);
    }
}
