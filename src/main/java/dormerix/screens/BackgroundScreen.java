/*
 * Fills the whole display with boxUnder tiles and then, unless drawLogo is cleared, draws the logo
 * centered near the top. Subclasses call this drawBackground first and draw their own content over
 * it.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

public class BackgroundScreen extends Screen {
   protected boolean drawLogo = true;

   public void drawBackground() {
      int tileWidth = MenuImages.boxUnder.getWidth();
      int tileHeight = MenuImages.boxUnder.getHeight();
      int columns = GameState.screenWidth / tileWidth;
      int rows = GameState.screenHeight / tileHeight;

      // The loops run to columns and rows inclusive so a partial tile covers any remainder: a
      // 176-pixel-wide screen with 40-pixel tiles gives columns 4, and five tiles cover x 0 to
      // 200.
      for(int column = 0; column <= columns; ++column) {
         for(int row = 0; row <= rows; ++row) {
            Draw.drawTexture(MenuImages.boxUnder, column * tileWidth, row * tileHeight, Graphics.TOP | Graphics.LEFT);
         }
      }

      if(this.drawLogo) {
         if(MenuImages.logo != null) {
            Draw.drawTexture(MenuImages.logo, GameState.screenWidth / 2, GameState.screenHeight / 20, Graphics.TOP | Graphics.HCENTER);
         }
      }

   }

   public void drawContent() {
   }
}
