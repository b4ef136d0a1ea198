package dormerix.core;

import java.util.Random;

// The game's random numbers, all from one generator.
public final class Utils {
    private static Random generator = new Random();

    public static void init() {
        generator = new Random();
    }

    public static void setSeed(int seed) {
        generator.setSeed(seed);
    }

    // A value from 0 to n - 1.
    public static int random(int n) {
        return generator.nextInt(n);
    }

    // A value from 0 to n - 1.
    public static int randomInt(int n) {
        return random(n);
    }

    // A value that is never negative.
    public static int randomInt() {
        return generator.nextInt() >>> 1;
    }
}
