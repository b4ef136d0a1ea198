package dormerix.gameplay;

// Score counters; |collected| holds the runs cleared per jewel colour.
public final class Score {

    public static int timer;

    public static int playTime;

    public static int score;

    public static int[] collected = new int[Jewel.colorCount];

    public static void reset() {
        timer = 0;
        playTime = 0;
        score = 0;
        // A fresh array replaces the old one, so any reference kept to the previous array stops
        // seeing new counts.
        collected = new int[Jewel.colorCount];
    }

    // |score += amount|.
    public static void addScore(int amount) {
        score += amount;
    }
}
