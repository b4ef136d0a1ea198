package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// The user's persistent career save, kept in the "UserCareer" record store.
public final class CareerSave {

    public static boolean musicOn = true;
    public static boolean sfxOn = true;

    private static int currentLevel = 0;

    // Per-level scores.
    public static int[] levelScores = new int[100];

    public static int gems = 0;

    public static int lives;

    private static int[] achievements;

    // Set once the save has been loaded; saving is skipped before that.
    private static boolean loaded = false;

    static {
        new String("");
    }

    // Reset every field to its default: music/sfx on, all counters zero.
    public static void resetDefaults() {
        currentLevel = 0;
        musicOn = true;
        sfxOn = true;
        levelScores = new int[100];
        for (int i = 0; i < 100; i++) {
            levelScores[i] = 0;
        }
        gems = 0;
        lives = 0;
        achievements = new int[10];
        for (int i = 0; i < 10; i++) {
            achievements[i] = 0;
        }
    }

    // Reset to defaults, mark the save as loaded and read the stored state if
    // the record store has any; on a read error fall back to defaults.
    public static void loadCareer() {
        resetDefaults();
        loaded = true;
        RecordStore store = RecordStore.openForRead("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataInputStream in = store.getInputStream();
            
            if (in != null && in.available() > 0) {
                currentLevel = in.readInt();
                levelScores = new int[100];
                for (int i = 0; i < 100; i++) {
                    levelScores[i] = in.readInt();
                }
                
                musicOn = in.readBoolean();
                sfxOn = in.readBoolean();
                gems = in.readInt();
                lives = in.readInt();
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
        if (levelScores == null) {
            return;
        }
        RecordStore store = RecordStore.openForWrite("UserCareer");
        if (store == null) {
            return;
        }
        try {
            DataOutputStream out = store.getOutputStream();
            out.writeInt(currentLevel);
            for (int i = 0; i < 100; i++) {
                out.writeInt(levelScores[i]);
            }
            out.writeBoolean(musicOn);
            out.writeBoolean(sfxOn);
            out.writeInt(gems);
            out.writeInt(lives);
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
