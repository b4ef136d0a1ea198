/*
 * Builds a five-entry language menu near the bottom of the screen. On a choice it loads the
 * matching string table and moves on to the sound prompt. The constructor adds items in the same
 * order as the table indices that onItemSelected passes to StringTable.load, so item position and
 * language index must stay aligned. Construction, touch and soft-key paths all end in
 * onItemSelected.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Draw;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Menu;
import javax.microedition.lcdui.Graphics;

/**
 * Language selection menu.
 * Lists the available languages and loads the string table
 * (GameState.texts) for the chosen one.
 */
public final class LanguageScreen extends MenuScreen {

    // Places the menu 75 pixels above the bottom of the screen.
    public final void layout() {
        // The menu box is 450 tall and its bottom sits 75 above the screen bottom; with a 640-high
        // screen originY becomes 640 - 75 - 450 = 115, and screens shorter than 525 give a
        // negative origin.
        this.designHeight = 450;
        int y = GameState.screenHeight - 75;
        y -= this.designHeight;
        this.originX = 0;
        this.originY = y;
        this.width = GameState.screenWidth;
        this.height = this.designHeight;
    }

    public LanguageScreen() {
        this.showLogo = false;
        this.drawBackground();
        this.addItem(GameState.texts.lookup("TID_ENG"));
        this.addItem(GameState.texts.lookup("TID_GER"));
        this.addItem(GameState.texts.lookup("TID_SPA"));
        this.addItem(GameState.texts.lookup("TID_ITA"));
        this.addItem(GameState.texts.lookup("TID_FRA"));
        // Only a left soft key is set, which is why releaseRightSoft reports the key as unhandled.
        this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
        // Choosing item 0 during construction records language 0 and runs the same follow-up a
        // user choice would.
        this.onItemSelected(0);
    }

    public final void drawBackground() {
        int tileWidth = MenuImages.backgrounds[0].getWidth();
        // Runs screenWidth / tileWidth + 1 times so a partial tile covers the right edge; width
        // 240 with 100-wide tiles draws at 0, 100 and 200.
        for(int x = 0; x <= GameState.screenWidth / tileWidth; ++x) {
            Draw.drawTexture(MenuImages.backgrounds[0], x * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
        }
        Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth/3, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER);
        // Division binds before the shift, so this is twice a third of the width, e.g. 160 on a
        // 240-wide screen, mirroring the copy at 80.
        Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth/3 << 1, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public final void onItemSelected(int index) {
        // Language 0 uses the table that is already loaded.
        if (index != 0) {
            GameState.texts = StringTable.load("/gameTexts.EEE", index);
        }
        OptionsScreen.languageIndex = index;
        GameState.showSoundPrompt();
    }

    public final boolean pressComponent(int id, boolean pressed) {
        // Item ids start at Menu.FIRST_ITEM, so subtracting it gives the item index; the pressed
        // flag is not checked, so either event selects.
        if (id >= Menu.FIRST_ITEM) {
            this.onItemSelected(id - Menu.FIRST_ITEM);
            return true;
        }
        return super.pressComponent(id, pressed);
    }

    public final boolean releaseRightSoft() {
        return false;
    }

    public final boolean releaseLeftSoft() {
        // Confirms the highlighted item through the same path as a tap.
        this.onItemSelected(this.selectedIndex);
        return true;
    }
}
