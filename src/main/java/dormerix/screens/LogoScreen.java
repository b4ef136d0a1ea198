/*
 * Splash screen that fills the screen with a colour and shows one logo image centred on it. A key
 * release, a pointer event of type 1, or the timer running past 9.0 each advance frameIndex.
 * Because frames holds one texture, the first advance ends the screen. Ending frees the logo
 * texture, clears the active screen and calls GameState.showSplash.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.KeyEvent;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

/**
 * Publisher logo splash screen.
 * Shows the logo until a key, a tap or a timeout moves on, then
 * proceeds to the main splash screen.
 */
public final class LogoScreen
extends Screen {
    public LogoScreen() {
        // Only frames[0] is filled; the array length decides how many advances end the screen.
        this.frames[0] = TextureCache.acquireTexture("/menu/logo_baltoro.png");
        this.frameTimer = 0.0f;
        this.frameIndex = 0;
    }

    public final void drawBackground() {
    }

    public final void drawContent() {
        // Paints the frame's background colour before the image, covering the whole screen first.
        Draw.setColor(this.backgroundColors[this.frameIndex]);
        Draw.fillRect(GameState.screenWidth, GameState.screenHeight);
        if (this.frames[this.frameIndex] != null) {
            Draw.drawTexture(this.frames[this.frameIndex], GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final boolean handleKeyEvent(final InputEvent inputEvent) {
        // Presses are consumed without effect; only the release advances, so one keystroke counts
        // once.
        if (inputEvent.pressed) {
            return true;
        }
        // Restarting the timer gives each frame its full time even after a manual advance.
        this.frameTimer = 0.0f;
        ++this.frameIndex;
        if (this.frameIndex >= this.frames.length) {
            // Cleanup runs when the index passes the last frame: free the texture, clear the
            // active screen, then hand over to the splash.
            this.dirty = true;
            if (this.frames[0] != null) {
                TextureCache.removeTexture(this.frames[0]);
            }
            Screen.setActiveScreen(null);
            GameState.showSplash();
        }
        return true;
    }

    public final boolean handlePointerEvent(final KeyEvent pointerEvent) {
        if (pointerEvent.type == 1) {
            this.frameTimer = 0.0f;
            ++this.frameIndex;
            if (this.frameIndex >= this.frames.length) {
                this.dirty = true;
                if (this.frames[0] != null) {
                    TextureCache.removeTexture(this.frames[0]);
                }
                Screen.setActiveScreen(null);
                GameState.showSplash();
            }
            return true;
        }
        return false;
    }

    public final void tick(final float delta) {
        this.frameTimer += delta;
        // The timer sums the delta values passed to tick and advances once the total passes 9.0.
        if (this.frameTimer > 9.0f) {
            this.frameTimer = 0.0f;
            ++this.frameIndex;
            if (this.frameIndex >= this.frames.length) {
                this.dirty = true;
                if (this.frames[0] != null) {
                    TextureCache.removeTexture(this.frames[0]);
                }
                Screen.setActiveScreen(null);
                GameState.showSplash();
            }
        }
    }
    private int frameIndex;
    private Texture[] frames = new Texture[1];
    /**
     * One colour per frame index, indexed alongside frames.
     */
    private int[] backgroundColors = new int[] { -1, -1, -1 };
    private float frameTimer = 0.0f;
}
