package dormerix.gameplay;

import dormerix.core.KeyEvent;
import dormerix.core.Logger;
import dormerix.core.TextUtil;
import dormerix.core.Utils;
import dormerix.engine.Engine;
import dormerix.screens.GameHud;
import dormerix.ui.Screen;
import java.io.DataInputStream;
import java.io.InputStream;

// Engine for the jewel-matching game: loads a level step by step, runs the
// board and turns pointer events into selections and swaps.
public final class GameEngine extends Engine {

    /** The level currently being played, parsed from the level stream. */
    private LevelData levelData = null;

    /** The open level stream while {@link #load} reads the level. */
    private DataInputStream levelStream = null;

    /** Load step: 0 = open, 1 = read level, 2 = scale, 3 = start, 4 = done. */
    private int loadStep = 0;

    public int init() {
        // Load the career save and achievements, then seed the random generator
        // from the system clock.
    	CareerSave.resetDefaults();
        CareerSave.loadCareer();
        
        AchievementStore.loadAchievements();
        AchievementPopup.init();
        Utils.init();
        // The cast binds before %, so the seed lies in -999..999 and can be negative.
        Utils.setSeed((int) System.currentTimeMillis() % 1000);
        return 1;
    }

    public int loadAssets() {
        // Game-wide background images.
        Renderer.loadCommonImages();
        // Board images.
        Board.loadImages();
        // Arm the step-wise load.
        levelStream = null;
        // Starting again from step 0 makes the next load call open the stream afresh.
        loadStep = 0;
        return 1;
    }

    /**
     * Each call runs one step and returns 1. Once loadStep is 4, calls do nothing and still return
     * 1. It returns 0 if the resource is missing or a step throws.
     */
    public int load(String path) {
        try {
        	
            if (loadStep == 0) {
                // Open + wrap the level stream.
                InputStream in = TextUtil.getResource(path);
                if (in == null) {
                    System.out.println("ERROR WHILE READING LEVEL " + path + " !!!!");
                    return 0;
                }
                // loadStep only advances when the open succeeds, so a missing resource stays at
                // step 0 and the next call retries.
                levelStream = new DataInputStream(in);
                loadStep = 1;
            } else if (loadStep == 1) {
            		
            	System.out.println("START READING LEVEL " + path + " 1");
                // Parse the level.
                if (levelStream != null) {
                    levelData = new LevelData();
                    levelData.load(levelStream);
                    // The reference is kept after closing. Steps 2 and 3 use it only as a "level
                    // was opened" flag.
                    levelStream.close();
                    System.out.println("START READING LEVEL " + path + " 2");
                }
                loadStep = 2;
            } else if (loadStep == 2) {
                if (levelStream != null) {
                	GameState.updateScale();
                }
                loadStep = 3;
            }
            else if (loadStep == 3) {
	            if (levelStream != null) {
	            	GameState.startLevel();
	            }
	            loadStep = 4;
	        }
        } catch (Exception e) {
            // levelStream is null if step 0 threw, and the inner catch absorbs the resulting
            // exception.
            try {
                levelStream.close();
            } catch (Exception closeError) {
            }
            Logger.log(16, "Engine " + path + " loading error!!!");
            return 0;
        }
        return 1;
    }

    public int start() {
        // Show the in-game HUD and switch the application state.
        Screen.setPendingScreen(new GameHud());
        dormerix.core.GameState.state = 4;
        dormerix.core.GameState.playGameMusic();
        // Sentinel the drag anchor to -1e6 (off-board).
        GameState.dragX = -1000000f;
        GameState.dragY = -1000000f;
        
        return 1;
    }

    public void update(long elapsedMs) {
        // step the board/animations by the wall-clock delta (ms).
        GameState.update((int) elapsedMs);
    }

    public void render() {
        // Clear the back buffer.
        Renderer.clearScreen();
        if (levelData != null) {
            levelData.update();
        }
        GameState.draw();
    }

    // Pointer handling for the board: a press or double tap (1 or 3) sets the touch
    // anchor when the board is idle, a drag (2) updates the touch point, any
    // other event swaps the tiles (if idle) and clears the anchors.
    public void handleEvent(KeyEvent event) {
        if (!GameState.running) {
            return;
        }
        if (event.type == 1 || event.type == 3) {
            // Press or double tap: convert screen -> board-local.
            float sc = 1.0f * GameState.screenScale;
            // Screen to board-local: remove the draw offset, then divide by the scale. With offset
            // 40, scale 2 and x 240, lx is 100.
            float lx = (event.x - Renderer.offsetX) / sc;
            float ly = (event.y - Renderer.offsetY) / sc;
            // The drag position updates even when the board is busy, so the next drag delta is
            // measured from this press.
            GameState.dragX = lx;
            GameState.dragY = ly;
            if (GameState.board.isIdle()) {
                // Idle board: the press becomes the touch anchor if it lies
                // on the 5x5 board.
                GameState.touchStartX = lx - Board.boardX;
                GameState.touchStartY = ly - Board.boardY;
                // The tests are strict, so a press exactly on the left or top edge counts as
                // off-board. A kept anchor is always positive.
                if (!(GameState.touchStartX > 0.0f && GameState.touchStartX < Board.cellSize * Board.cols
                        && GameState.touchStartY > 0.0f && GameState.touchStartY < Board.cellSize * Board.rows)) {
                    GameState.touchStartX = -1000000.0f;
                    GameState.touchStartY = -1000000.0f;
                }
                // The touch point starts at the anchor, or at the sentinel when the press is
                // off-board.
                GameState.touchX = GameState.touchStartX;
                GameState.touchY = GameState.touchStartY;
            } else {
                // Board busy: keep the anchor off-board.
                GameState.touchStartX = -1000000.0f;
                GameState.touchStartY = -1000000.0f;
            }
        } else if (event.type == 2) {
            // Drag: log the delta since the last position.
            float sc = 1.0f * GameState.screenScale;
            float lx = (event.x - Renderer.offsetX) / sc;
            float ly = (event.y - Renderer.offsetY) / sc;
            float dx = lx - GameState.dragX;
            float dy = ly - GameState.dragY;
            System.out.println("Flick: DX = " + dx + "  DY =" + dy);
            GameState.dragX = lx;
            GameState.dragY = ly;
            // The -1e6 sentinel fails this test, so drags without a valid anchor never move the
            // touch point.
            if (GameState.touchStartX > 0.0f && GameState.touchStartY > 0.0f) {
                // Update the board-local touch point.
                GameState.touchX = lx - Board.boardX;
                GameState.touchY = ly - Board.boardY;
            }
        } else {
            // Release: commit a swap (if idle) and reset the anchors.
            if (GameState.board.isIdle()) {
                // The swap runs before the anchors are reset, while they still hold this gesture's
                // values.
                GameState.board.swapTiles();
            }
            GameState.touchStartX = -1000000.0f;
            GameState.touchStartY = -1000000.0f;
            GameState.touchX = -1000000.0f;
            GameState.touchY = -1000000.0f;
        }
    }

}
