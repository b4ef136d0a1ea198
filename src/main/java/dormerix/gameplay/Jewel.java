package dormerix.gameplay;

import dormerix.core.Vector2;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;

// One board jewel: grid column, fall position toward its resting row,
// rotated screen position and colour type.
public final class Jewel {

    // Number of colours and animation frames per colour.
    public static int colorCount = 5;
    /**
     * Frame count per colour; Renderer wraps frameIndex at this value.
     */
    public static int frameCount = 16;
    // True while the shine animation runs; switched by Renderer.drawJewel.
    static boolean animating = true;

    // Jewels whose type is at least this value are not drawn.
    public static int limit = 100;
    // Fall speed per second; scaled by 1/1000 to per-ms.
    private static float fallSpeed = 750.0f;

    // Jewel images, indexed [type][frame].
    public static Texture[][] frames = null;

    // Current shine animation frame.
    public int frameIndex = 0;
    public boolean visible = true;
    // Rotation radii; -1000 when unused.
    public float tweenX;
    public float tweenY;
    public float gridX;
    public float fallY;
    public float screenX;
    public float screenY;
    public float restY;
    public int type = -1;

    public boolean matched = false;

    // Load all colour x frame jewel images (1-based in the file names).
    public static void loadFrames() {
        frames = new Texture[colorCount][frameCount];
        for (int c = 0; c < colorCount; c++) {
            for (int f = 0; f < frameCount; f++) {
                frames[c][f] = TextureCache.acquireTexture("/gameplay/jewel/jewel_" + (c + 1) + "_" + (f + 1) + ".png");
            }
        }
    }

    // Place the jewel at a column and fall position with a colour type, with
    // rotation switched off.
    public final void place(int type, float gridX, float fallY) {
        this.gridX = gridX;
        this.fallY = fallY;
        this.type = type;
        // Both at -1000 means falling. Tests compare exactly, so a real radius must never be
        // -1000.
        this.tweenX = -1000.0f;
        this.tweenY = -1000.0f;
    }

    // Set the jewel's resting Y and register it in the board grid cell given
    // by its column and resting Y divided by the cell size.
    public final void setRestY(float restY) {
        this.restY = restY;
        // Both values are truncated to int before dividing. With gridX 96 and cellSize 64, cellX
        // is 1.
        int cellX = (int)this.gridX / (int)Board.cellSize;
        int cellY = (int)this.restY / (int)Board.cellSize;
        // The grid is indexed [column][row]. A restY beyond the board throws
        // ArrayIndexOutOfBoundsException.
        GameState.board.grid[cellX][cellY] = this;
    }

    // Either move the jewel down toward restY, or rotate its radius around
    // the board's animation centre to get its screen position.
    public final void update(int dt) {
        if (tweenX == -1000.0f && tweenY == -1000.0f) {
            float step = fallSpeed * dt / 1000.0f;
            if (fallY < restY) {
                fallY += step;
                // Clamped so the jewel never overshoots; isSettled then holds exactly.
                if (fallY >= restY) {
                    fallY = restY;
                }
            }
        } else if (tweenX != -1000.0f) {
            // Rotate (tweenX, 0) around (animCenterX, animCenterY).
            Vector2 v = Vector2.tempA;
            v.x = tweenX;
            v.y = 0.0;
            Vector2 out = Vector2.tempB;
            Vector2.rotate(v, Board.animTimer, out);
            screenX = Board.animCenterX + (float)out.x;
            screenY = Board.animCenterY + (float)out.y;
        } else if (tweenY != -1000.0f) {
            // Rotate (0, tweenY) around (animCenterX, animCenterY).
            Vector2 v = Vector2.tempA;
            v.x = 0.0;
            v.y = tweenY;
            Vector2 out = Vector2.tempB;
            Vector2.rotate(v, Board.animTimer, out);
            screenX = Board.animCenterX + (float)out.x;
            screenY = Board.animCenterY + (float)out.y;
        }
    }

    // Draw the jewel unless its type is at or above |limit|.
    public final void render() {
        if (type >= limit) {
            return;
        }
        if (tweenX == -1000.0f && tweenY == -1000.0f) {
            // not rotating: draw at column and fall position
        	Renderer.drawJewel(this);
        } else {
        	Renderer.drawRotatingJewel(this);
        }
    }

    // True once the fall has reached restY.
    final boolean isSettled() {
        // Same as fallY >= restY.
        return !(fallY < restY);
    }
}
