/*
 * Starts the game with demo and upsell attributes in its JAD and checks the main menu's labels
 * against the text table by component id. It then samples the upsell item's visibility to see it
 * blink, opens the full-version offer with Fire and leaves it through its first button.
 * Phone.start ignores JAD lines after the first start in a JVM, so the attributes only take effect
 * if this test starts the MIDlet.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.GameState;
import dormerix.screens.MainMenu;
import dormerix.screens.QuitConfirmScreen;
import dormerix.ui.TextList;
import java.util.Vector;
import org.junit.Test;

/** Job 13: with the demo and upsell attributes, the demo item, the trial label and the blinking upsell item. */
public class DemoTest {

    @Test
    public void demoItemOpensGetFullVersionAndNoGoesBack() throws Exception {
        Phone.startToMainMenu("Glu-Demo-Enabled: true", "Glu-Demo-URL: http://localhost/full",
                "Glu-Upsell-Enabled: true", "Glu-Upsell-URL: http://localhost/more");
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals(GameState.texts.lookup("ID_DEMO_VERSION"), Phone.field(menu.findComponent(1000), "text"));
        assertEquals(GameState.texts.lookup("ID_TRIAL_INFO_HEADER"), Phone.field(menu.findComponent(1001), "text"));
        assertEquals(GameState.texts.lookup("ID_UPSELL_GAME"), Phone.field(menu.findComponent(1002), "text"));
        assertEquals(GameState.texts.lookup("TID_EXIT"), Phone.field(menu.findComponent(1006), "text"));
        boolean shown = false;
        boolean hidden = false;
        // Thirty samples 50 ms apart span about 1.5 s, and the item must be seen both visible and
        // hidden within that span; shown and hidden only accumulate, they are never reset.
        for (int i = 0; i < 30; i++) {
            shown |= menu.findComponent(1002).visible;
            hidden |= !menu.findComponent(1002).visible;
            Thread.sleep(50);
        }
        assertTrue("the upsell item blinks", shown && hidden);

        Phone.key(Phone.FIRE);
        QuitConfirmScreen offer = Phone.waitFor(QuitConfirmScreen.class);
        Vector header = (Vector) Phone.field((TextList) Phone.field(offer, "headerText"), "lines");
        assertEquals(GameState.texts.lookup("ID_GET_FULL_VERSION_HEADER"), header.elementAt(0));
        assertTrue(offer.findComponent(200) != null && offer.findComponent(201) != null);
        Phone.tap(200);
        Phone.waitFor(MainMenu.class);
    }
}
