/*
 * Opens help as the third main-menu item and checks that the wrapped lines begin the touch help
 * text. It holds Down for 600 ms to scroll, checks that the offset stays put after release, and
 * returns to the menu with Right Soft.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameState;
import dormerix.screens.HelpScreen;
import dormerix.screens.MainMenu;
import java.util.Vector;
import org.junit.Test;

/** Job 9: the help text, the touch version on a touch screen, scrolls; back to the menu. */
public class HelpTest {

    @Test
    public void helpOpensScrollsAndGoesBack() throws Exception {
        Phone.startToMainMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        HelpScreen help = Phone.waitFor(HelpScreen.class);
        assertTrue(GameState.hasPointerEvents);
        Vector lines = (Vector) Phone.field(help, "items");
        assertTrue("the touch text, wrapped", lines.size() > 5
                && GameState.texts.lookup("TID_HELP_TEXT").startsWith((String) lines.elementAt(0)));
        assertEquals(0.0f, (Float) Phone.field(help, "scrollOffset"), 0.0f);
        Phone.hold(Phone.DOWN, 600);
        float scrolled = (Float) Phone.field(help, "scrollOffset");
        // The offset falls as the text moves up, so scrolling down makes it negative; more than 10
        // below zero shows that the hold took effect.
        assertTrue("scrolled down", scrolled < -10.0f);
        Thread.sleep(300);
        assertEquals("stops when the key is let go", scrolled, (Float) Phone.field(help, "scrollOffset"), 0.0f);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(MainMenu.class);
    }
}
