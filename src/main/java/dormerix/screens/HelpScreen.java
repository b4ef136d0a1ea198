/*
 * Scrollable help page shown over a strip of the first menu background image. The text key depends
 * on whether the device reports pointer events, and both variants set a back label on the right
 * soft key.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends TiledScreen {
   public HelpScreen() {
      // The panel is inset by the layout margin on both sides and starts one row height down.
      super(LayoutConstants.margin, LayoutConstants.rowHeight, GameState.screenWidth - 2 * LayoutConstants.margin, LayoutConstants.panelHeight, true, 0, false, null);
      this.reset();
      if(GameState.hasPointerEvents) {
         this.setItems(GameState.texts.lookup("TID_HELP_TEXT"));
         this.setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
      } else {
         this.setItems(GameState.texts.lookup("TID_HELP_TEXT_N"));
         this.setSoftKeys(null, null, MenuImages.back, MenuImages.backSelected);
      }
   }

   /**
    * Returns true, after marking this screen dirty, only when a parent exists; without a parent
    * the key is reported as unhandled.
    */
   public final boolean releaseRightSoft() {
      if(this.parent != null) {
         this.dirty = true;
         return true;
      } else {
         return false;
      }
   }

   /**
    * The left soft key has no image here and is never handled.
    */
   public final boolean releaseLeftSoft() {
      return false;
   }

   public final void drawBackground() {
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;

      for(int tile = 0; tile <= tileCount; ++tile) {
         Draw.drawTexture(MenuImages.backgrounds[0], tile * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
      }

   }
}
