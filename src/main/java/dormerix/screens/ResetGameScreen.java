/*
 * Confirmation page for resetting progress. Ok reloads texts, resets the career save to defaults
 * and clears achievements, while cancel changes nothing. Both keys mark this screen dirty and
 * return true when a parent exists, and report unhandled otherwise.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.graphics.Draw;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import javax.microedition.lcdui.Graphics;

public final class ResetGameScreen extends TiledScreen {
   public ResetGameScreen() {
      super(LayoutConstants.margin, LayoutConstants.rowHeight, GameState.screenWidth - 2 * LayoutConstants.margin, LayoutConstants.panelHeight);
      this.reset();
      this.setItems(GameState.texts.lookup("TID_SURE_RESETGAME"));
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.cancel, MenuImages.cancelSelected);
   }

   public final boolean releaseRightSoft() {
      if(this.parent != null) {
         this.dirty = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean releaseLeftSoft() {
      // The reset steps run even without a parent; only the return value depends on whether a
      // parent exists.
      OptionsScreen.reloadTexts();
      CareerSave.resetDefaults();
      AchievementStore.reset();
      if(this.parent != null) {
         this.dirty = true;
         return true;
      } else {
         return false;
      }
   }

   public final void drawBackground() {
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;

      // The loop runs to tileCount inclusive so a partial tile fills the right end of the top
      // strip.
      for(int tile = 0; tile <= tileCount; ++tile) {
         Draw.drawTexture(MenuImages.backgrounds[0], tile * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
      }

   }
}
