package dormerix.gameplay;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// The 15 achievements, kept in the "Achievements" record store.
public final class AchievementStore {

    public static final int COUNT = 15;

    private static boolean[] unlocked = new boolean[COUNT];

    // Unlock an achievement; the first time it is shown in a popup.
    public static void unlock(int index) {
        if (!unlocked[index]) {
            unlocked[index] = true;
            AchievementPopup.show(index);
        }
    }

    public static boolean isUnlocked(int index) {
        return unlocked[index];
    }

    // Lock all achievements.
    public static void reset() {
        unlocked = new boolean[COUNT];
    }

    // Read the achievements from the record store again.
    public static void refresh() {
        loadAchievements();
    }

    public static void loadAchievements() {
        reset();
        RecordStore store = RecordStore.openForRead("Achievements");
        try {
            DataInputStream in = store.getInputStream();
            if (in != null) {
                for (int i = 0; i < COUNT; i++) {
                    unlocked[i] = in.readBoolean();
                }
            }
            store.close();
        } catch (IOException e) {
            // Malformed record store: all locked.
            reset();
        }
    }

    public static void saveAchievements() {
        RecordStore store = RecordStore.openForWrite("Achievements");
        try {
            DataOutputStream out = store.getOutputStream();
            for (int i = 0; i < COUNT; i++) {
                out.writeBoolean(unlocked[i]);
            }
            store.close();
        } catch (IOException e) {
            // Write failed: the save is skipped.
        }
    }
}
