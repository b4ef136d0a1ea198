/*
 * Presses Down three times and Up once to land on index 2, opens help, and returns to find the
 * selection reset to the top. It then opens mode select with Left Soft, backs out, and taps
 * component 1003 to reach options.
 */
package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.screens.HelpScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.ModeSelectScreen;
import dormerix.system.OptionsScreen;
import org.junit.Test;

/** Job 2: the main menu by keys and by taps. */
public class MainMenuTest {

    @Test
    public void keysMoveAndChooseTapsChoose() throws Exception {
        Phone.startToMainMenu();
        MainMenu menu = Phone.waitFor(MainMenu.class);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.UP);
        assertEquals(2, menu.selectedIndex);
        Phone.key(Phone.FIRE);
        Phone.waitFor(HelpScreen.class);
        Phone.key(Phone.RIGHT_SOFT);
        menu = Phone.waitFor(MainMenu.class);
        assertEquals("back at the top", 0, menu.selectedIndex);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(ModeSelectScreen.class);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(MainMenu.class);
        Phone.tap(1003);
        Phone.waitFor(OptionsScreen.class);
    }
}
