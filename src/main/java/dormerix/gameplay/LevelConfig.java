package dormerix.gameplay;

// One entry of a level list.
public final class LevelConfig {

    public String path;

    public String label;

    public int cols;

    public int rows;

    public int mode;

    public int speed = 1;

    public int multiplier = 1;

    public int step = 1;

    public int timeLimit = 40;

    public int bonus = 0;

    public int target = 0;

    public int nextIndex = -1;

    public int flags = 0;

    public float ratio = 0.0F;
}
