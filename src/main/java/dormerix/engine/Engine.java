package dormerix.engine;

import dormerix.core.KeyEvent;

// The scene that core.GameState runs under the screens: it loads, updates and draws the game.
public abstract class Engine {

    // Loads what the scene keeps for the whole run; 0 on failure.
    public abstract int init();

    // Loads the scene's images and re-arms the step-wise load.
    public abstract int loadAssets();

    // One step of loading the level at the path.
    public abstract int load(String path);

    // Starts the loaded level.
    public abstract int start();

    public abstract void update(long elapsedMs);

    public abstract void render();

    public abstract void handleEvent(KeyEvent event);
}
