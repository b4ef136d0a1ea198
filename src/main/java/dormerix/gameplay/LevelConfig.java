package dormerix.gameplay;

// One entry of a level list.
public final class LevelConfig {

    public String path;

    public String label;

    public int cols;

    public int rows;

    public int maxCount;

    public int speed = 1;

    public int scale = 1;

    public int repeat = 1;

    public int duration = 40;

    public int offset = 0;

    public int pauseTicks = 0;

    public int lockId = -1;

    public int flags = 0;

    public float weight = 0.0F;
}
