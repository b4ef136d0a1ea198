/*
 * Turns the canvas's raw key and touch callbacks into entries on EventQueue, which
 * GameState.renderFrame later drains and hands to the active screen and scene. Keys are folded
 * onto keypad codes, so listed character codes, keypad digits and directional game actions reach
 * the game as the same values. Touches are queued with a type code: 1 for a press, 3 for a press
 * that completes a double tap, 2 for a drag and 0 for a release. While GameState reports
 * landscape, keys, presses and releases are dropped, but drags are still queued.
 */
package dormerix.core;

import dormerix.graphics.Draw;
import dormerix.system.GameView;

import javax.microedition.lcdui.Canvas;

public final class GameScreen extends GameView {
    /**
     * Position and time of the last single tap; -1 and 0 mean no tap is remembered, and a time of
     * 0 is so far in the past that the next press cannot complete a double tap.
     */
    private int lastTapX;
    private int lastTapY;
    private long lastTapTime;

    private static final int[] KEY_MAP_ROW_Q = {81, 113, 87, 119, 69, 101, 82, 114, 84, 116,
            89, 121, 85, 117, 73, 105, 79, 111, 80, 112};
    private static final int[] KEY_MAP_ROW_Z = {90, 122, 88, 120, 67, 99, 86, 118, 66, 98,
            78, 110, 77, 109, 44, 46};
    private static final int[] KEY_MAP_ROW_A = {65, 97, 83, 115, 68, 100, 70, 102};
    private static final int[] KEY_MAP_ROW_H = {72, 104, 74, 106, 75, 107, 76, 108};

    public GameScreen() {
        super();
        this.lastTapX = -1;
        this.lastTapY = -1;
        this.lastTapTime = 0;
        // Publishes the canvas size to GameState and points Draw at this canvas's graphics, so
        // drawing and the landscape check see this screen before the first frame.
        GameState.screenHeight = getHeight();
        GameState.screenWidth = getWidth();
        Draw.setGraphics(super.getCanvasGraphics());
    }

    /**
     * Releases go through the same mapping as presses, so a mapped key's release arrives under the
     * same keypad code as its press.
     */
    public final void keyReleased(int keyCode) {
        handleKey(keyCode, false);
    }

    public final void keyPressed(int keyCode) {
        handleKey(keyCode, true);
    }

    // Maps letter keys (upper and lower case) and game actions onto the numeric keypad codes.
    private void handleKey(int keyCode, boolean pressed) {
        // Presses and releases are both dropped in landscape, so a key released while the screen
        // is rotated produces no release event here.
        if (GameState.isLandscape()) {
            return;
        }

        // Soft keys are queued unchanged, ahead of every remapping below.
        if (keyCode == GameState.softKeyLeft || keyCode == GameState.softKeyRight) {
            EventQueue.addKey(keyCode, pressed);
            return;
        }

        // Each branch accepts two character codes or the keypad digit itself and queues that
        // keypad code; the first matching branch wins.
        if (keyCode == 82 || keyCode == 114 || keyCode == Canvas.KEY_NUM2) {
            EventQueue.addKey(Canvas.KEY_NUM2, pressed);
            // upHeld and downHeld are set only by the up and down mappings and follow press and
            // release, so the held state clears when the key is let go.
            this.upHeld = pressed;
            return;
        }

        if (keyCode == 67 || keyCode == 99 || keyCode == Canvas.KEY_NUM8) {
            EventQueue.addKey(Canvas.KEY_NUM8, pressed);
            downHeld = pressed;
            return;
        }
        if (keyCode == 68 || keyCode == 100 || keyCode == Canvas.KEY_NUM4) {
            EventQueue.addKey(Canvas.KEY_NUM4, pressed);
            return;
        }
        if (keyCode == 71 || keyCode == 103 || keyCode == Canvas.KEY_NUM6) {
            EventQueue.addKey(Canvas.KEY_NUM6, pressed);
            return;
        }
        if (keyCode == 70 || keyCode == 102 || keyCode == Canvas.KEY_NUM5) {
            EventQueue.addKey(Canvas.KEY_NUM5, pressed);
            return;
        }
        if (keyCode == 69 || keyCode == 101 || keyCode == Canvas.KEY_NUM1) {
            EventQueue.addKey(Canvas.KEY_NUM1, pressed);
            return;
        }
        if (keyCode == 84 || keyCode == 116 || keyCode == Canvas.KEY_NUM3) {
            EventQueue.addKey(Canvas.KEY_NUM3, pressed);
            return;
        }
        if (keyCode == 88 || keyCode == 120 || keyCode == Canvas.KEY_NUM7) {
            EventQueue.addKey(Canvas.KEY_NUM7, pressed);
            return;
        }
        if (keyCode == 86 || keyCode == 118 || keyCode == Canvas.KEY_NUM9) {
            EventQueue.addKey(Canvas.KEY_NUM9, pressed);
            return;
        }
        if (keyCode == 72 || keyCode == 104 || keyCode == Canvas.KEY_NUM0) {
            EventQueue.addKey(Canvas.KEY_NUM0, pressed);
            return;
        }
        if (keyCode == 89 || keyCode == 121 || keyCode == Canvas.KEY_STAR) {
            EventQueue.addKey(Canvas.KEY_STAR, pressed);
            return;
        }
        if (keyCode == 66 || keyCode == 98 || keyCode == Canvas.KEY_POUND) {
            EventQueue.addKey(Canvas.KEY_POUND, pressed);
            return;
        }
        // Game actions are tried only after every explicit code above, so a code matched above
        // never reaches getGameAction; an UP action queues KEY_NUM2, the same code as the explicit
        // up keys.
        if (getGameAction(keyCode) == javax.microedition.lcdui.Canvas.UP) {
            EventQueue.addKey(Canvas.KEY_NUM2, pressed);
            this.upHeld = pressed;
            return;
        }
        if (getGameAction(keyCode) == javax.microedition.lcdui.Canvas.DOWN) {
            EventQueue.addKey(Canvas.KEY_NUM8, pressed);
            downHeld = pressed;
            return;
        }
        if (getGameAction(keyCode) == javax.microedition.lcdui.Canvas.LEFT) {
            EventQueue.addKey(Canvas.KEY_NUM4, pressed);
            return;
        }
        if (getGameAction(keyCode) == javax.microedition.lcdui.Canvas.RIGHT) {
            EventQueue.addKey(Canvas.KEY_NUM6, pressed);
            return;
        }
        if (getGameAction(keyCode) == javax.microedition.lcdui.Canvas.FIRE) {
            EventQueue.addKey(Canvas.KEY_NUM5, pressed);
            return;
        }

        // Anything still unmatched is queued with its raw code.
        EventQueue.addKey(keyCode, pressed);
    }

    protected final void pointerPressed(int x, int y) {
        if (GameState.isLandscape()) {
            return;
        }

        System.out.println("Double tap 1...");
        // A press within 400 ms of the remembered tap and closer than screenWidth/20 pixels on
        // both axes is a double tap; with a 240-pixel width the threshold is 12, so taps at
        // (100,100) then (108,95) 300 ms apart qualify, while (100,100) then (113,100) do not.
        long now = System.currentTimeMillis();
        if (now - this.lastTapTime < 400) {
            System.out.println("Double tap 2...");
            int threshold = GameState.screenWidth / 20;
            if (Math.abs(x - this.lastTapX) < threshold && Math.abs(y - this.lastTapY) < threshold) {
                System.out.println("Double tap 3...");
                // The remembered tap is cleared, so a third quick tap starts a new pair instead of
                // chaining onto this one.
                EventQueue.addPointerEvent(x, y, 3);
                this.lastTapX = -1;
                this.lastTapY = -1;
                this.lastTapTime = 0;
                return;
            }
        }

        // Otherwise this press becomes the remembered tap and a plain press is queued.
        this.lastTapX = x;
        this.lastTapY = y;
        this.lastTapTime = System.currentTimeMillis();
        EventQueue.addPointerEvent(x, y, 1);
    }

    protected final void pointerDragged(int x, int y) {
        EventQueue.addPointerEvent(x, y, 2);
    }

    protected final void pointerReleased(int x, int y) {
        if (GameState.isLandscape()) {
            return;
        }
        EventQueue.addPointerEvent(x, y, 0);
    }
}
