package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// The user's persistent career save, kept in the "UserCareer" record store.
public final class CareerSave {

    /**
     * Both tutorial flags start true and are saved and restored with the career record.
     */
    public static boolean storyTutorialPending = true;
    public static boolean survivalTutorialPending = true;

    private static int currentLevel = 0;

    // Stars per level.
    public static int[] levelStars = new int[100];

    public static int gems = 0;

    public static int topScore;

    /**
     * Ten counters. It stays null until resetDefaults runs, and loadCareer and saveCareer both
     * index it.
     */
    private static int[] achievements;

    // Set once the save has been loaded; saving is skipped before that.
    private static boolean loaded = false;

    // Reset every field to its default: both tutorials pending, all counters zero.
    public static void resetDefaults() {
        currentLevel = 0;
        storyTutorialPending = true;
        survivalTutorialPending = true;
        levelStars = new int[100];
        for (int i = 0; i < 100; i++) {
            levelStars[i] = 0;
        }
        gems = 0;
        topScore = 0;
        achievements = new int[10];
        for (int i = 0; i < 10; i++) {
            achievements[i] = 0;
        }
    }

    // Reset to defaults, mark the save as loaded and read the stored state if
    // the record store has any; on a read error fall back to defaults.
    public static void loadCareer() {
        resetDefaults();
        // This is set before the read, so a missing store or a failed read still lets saveCareer
        // write the defaults later.
        loaded = true;
        RecordStore store = RecordStore.openForRead("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataInputStream in = store.getInputStream();
            
            // An empty store keeps the defaults. The read order must match saveCareer exactly:
            // level, 100 stars, two flags, gems, top score, 10 achievements. That makes
            // 4+400+2+4+4+40 = 454 bytes.
            if (in != null && in.available() > 0) {
                currentLevel = in.readInt();
                levelStars = new int[100];
                for (int i = 0; i < 100; i++) {
                    levelStars[i] = in.readInt();
                }
                
                storyTutorialPending = in.readBoolean();
                survivalTutorialPending = in.readBoolean();
                gems = in.readInt();
                topScore = in.readInt();
                for (int i = 0; i < 10; i++) {
                    achievements[i] = in.readInt();
                }
                
            }
            store.close();
        } catch (Exception e) {
            // Malformed/truncated record store: fall back to defaults.
            resetDefaults();
        }
    }

    // Write the save to the record store, once it has been loaded.
    public static void saveCareer() {
        if (!loaded) {
            return;
        }
        // levelStars is public and can be replaced from outside. Null writes nothing.
        if (levelStars == null) {
            return;
        }
        RecordStore store = RecordStore.openForWrite("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataOutputStream out = store.getOutputStream();
            // This write order defines the record layout. Change it only together with loadCareer.
            out.writeInt(currentLevel);
            for (int i = 0; i < 100; i++) {
                out.writeInt(levelStars[i]);
            }
            out.writeBoolean(storyTutorialPending);
            out.writeBoolean(survivalTutorialPending);
            out.writeInt(gems);
            out.writeInt(topScore);
            for (int i = 0; i < 10; i++) {
                out.writeInt(achievements[i]);
            }
            store.close();
        } catch (IOException e) {
            // Write failed: the save is skipped.
        }
    }

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public static int getCurrentLevel() {
        return currentLevel;
    }

}
