package dormerix.gameplay;

// An object definition of the level stream: a prop's two images, its size and its animation.
public final class LevelConfig {

    public String path;

    public String alternatePath;

    public int height;

    public int width;

    public int flip;

    /**
     * Defaults describe a single-frame prop on a 1x1 sheet, with frames lasting 40.
     */
    public int frameCount = 1;

    public int columns = 1;

    public int rows = 1;

    public int frameDuration = 40;

    public int frameOffset = 0;

    public int randomPhase = 0;

    public int trigger = -1;

    public int loopMode = 0;

    public float speed = 0.0F;
}
