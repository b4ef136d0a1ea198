package dormerix.gameplay;

// Score counters; |history| holds one entry per jewel colour.
public final class Score {

    public static int timer;

    public static int combo;

    public static int score;

    public static int[] history = new int[Jewel.colorCount];

    public static void reset() {
        timer = 0;
        combo = 0;
        score = 0;
        history = new int[Jewel.colorCount];
    }

    // |score += amount|, then format the new total into a string that is
    // discarded.
    public static void addScore(int amount) {
        score += amount;
        new StringBuffer().append(score).toString();
    }
}
