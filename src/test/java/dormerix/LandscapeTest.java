/*
 * Turns the emulated display to landscape during a story level and checks that a black notice is
 * drawn, the level timer freezes and Right Soft opens no other screen. It then turns back to
 * portrait and waits for the timer to run again.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.gameplay.GameState;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Job 12: a screen wider than tall shows the no-landscape notice and the game stands still. */
public class LandscapeTest {

    /**
     * Sets the device's display rectangle and tells the display that its size changed, then gives
     * the game 200 ms to react.
     */
    private static void turn(int width, int height) throws Exception {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        Thread.sleep(200);
    }

    /** A pixel of the screen buffer the canvas shows. */
    private static int pixel(int x, int y) throws Exception {
        Image screen = (Image) Phone.field(Phone.canvas(), "offscreenBuffer");
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so black compares as 0 whatever alpha the image holds.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void landscapeStopsTheGameUntilTurnedBack() throws Exception {
        Phone.startToMainMenu();
        Phone.startStoryLevel();
        turn(640, 360);
        assertEquals("the notice is drawn on black", 0, pixel(5, 5));
        int timeLeft = GameState.timeLeftMs;
        Phone.key(Phone.RIGHT_SOFT);
        Thread.sleep(500);
        assertEquals("the game stands still", timeLeft, GameState.timeLeftMs);
        assertTrue("keys are not taken", Phone.screen() instanceof dormerix.screens.GameHud);
        turn(360, 640);
        Phone.waitUntil("the game to go on", 3000, () -> GameState.timeLeftMs < timeLeft);
    }
}
