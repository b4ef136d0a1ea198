/*
 * Round-trips game data through the record store: a raw named store, the career save, the
 * achievement set and the configured volume. Each test writes through the game's save method,
 * wipes the in-memory copy, loads it again and compares. The class boots to the main menu once and
 * its tests share the resulting static state, which is why the volume test puts the old value
 * back.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.system.OptionsScreen;
import dormerix.system.RecordStore;
import dormerix.system.SoundManager;
import java.io.DataInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 11: what the game keeps in the phone's record store and reads back. */
public class StorageTest {

    /**
     * Runs once before all tests in the class, so every test below starts from the state this
     * single boot leaves.
     */
    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    /**
     * Opens the named store for writing, writes a UTF string then an int, and closes it; a later
     * openForRead sees this pair.
     */
    private static void write(String name, String text, int number) throws Exception {
        RecordStore store = RecordStore.openForWrite(name);
        store.getOutputStream().writeUTF(text);
        store.getOutputStream().writeInt(number);
        store.close();
    }

    @Test
    public void aStoreReadsBackItsLastWrite() throws Exception {
        write("TestStore", "first", 1);
        // The second write must replace the first, not append to it: the reader finds "second" and
        // 2, then nothing left, since available is 0.
        write("TestStore", "second", 2);
        DataInputStream in = RecordStore.openForRead("TestStore").getInputStream();
        assertEquals("second", in.readUTF());
        assertEquals(2, in.readInt());
        assertEquals("the first write is gone", 0, in.available());
        // A name that was never written yields a null input stream, not an empty one.
        assertNull(RecordStore.openForRead("NeverWritten").getInputStream());
    }

    @Test
    public void theCareerComesBackAndATruncatedOneFallsBackToDefaults() throws Exception {
        CareerSave.loadCareer();
        CareerSave.setCurrentLevel(7);
        CareerSave.levelStars[6] = 3;
        CareerSave.topScore = 4321;
        CareerSave.storyTutorialPending = false;
        CareerSave.survivalTutorialPending = false;
        CareerSave.saveCareer();
        // resetDefaults wipes the in-memory copy, so the values checked next can only have come
        // back through loadCareer.
        CareerSave.resetDefaults();
        CareerSave.loadCareer();
        assertEquals(7, CareerSave.getCurrentLevel());
        assertEquals(3, CareerSave.levelStars[6]);
        assertEquals("top score", 4321, CareerSave.topScore);
        assertFalse("story tutorial seen", CareerSave.storyTutorialPending);
        assertFalse("survival tutorial seen", CareerSave.survivalTutorialPending);

        // Overwrites the career with just two ints, much shorter than a full save. loadCareer must
        // then fall back to defaults: level 0, no stars, top score 0 and the story tutorial
        // pending again.
        RecordStore store = RecordStore.openForWrite("UserCareer");
        store.getOutputStream().writeInt(5);
        store.getOutputStream().writeInt(3);
        store.close();
        CareerSave.loadCareer();
        assertEquals(0, CareerSave.getCurrentLevel());
        assertEquals(0, CareerSave.levelStars[0]);
        assertEquals(0, CareerSave.topScore);
        assertTrue(CareerSave.storyTutorialPending);
    }

    @Test
    public void achievementsComeBackAfterAReset() {
        AchievementStore.reset();
        AchievementStore.unlock(4);
        AchievementStore.unlock(11);
        AchievementStore.saveAchievements();
        // reset clears the in-memory set, shown by achievement 4 reading false until
        // loadAchievements brings back 4 and 11, but not 5.
        AchievementStore.reset();
        assertFalse(AchievementStore.isUnlocked(4));
        AchievementStore.loadAchievements();
        assertTrue(AchievementStore.isUnlocked(4));
        assertTrue(AchievementStore.isUnlocked(11));
        assertFalse(AchievementStore.isUnlocked(5));
    }

    @Test
    public void theVolumeComesBackFromTheConfiguration() {
        // Keeps the real volume so that the finally block restores it for the tests that run after
        // this one.
        int volume = SoundManager.currentVolume;
        try {
            SoundManager.currentVolume = 77;
            OptionsScreen.saveConfiguration();
            // Zeroing the volume first means that reading back 77 proves the value came from the
            // loaded configuration.
            SoundManager.currentVolume = 0;
            assertTrue(OptionsScreen.loadConfiguration());
            assertEquals(77, SoundManager.currentVolume);
        } finally {
            SoundManager.currentVolume = volume;
        }
    }
}
