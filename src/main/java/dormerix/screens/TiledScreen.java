/*
 * List-menu base that fills the whole screen with boxUnder tiles behind the list. The long
 * constructor always passes fixed list settings to the base, while the short one passes false as
 * the fifth argument.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.system.MenuImages;
import dormerix.ui.ListMenu;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

public class TiledScreen extends ListMenu {

   // The scrollable, fontIndex and fixedBounds arguments are ignored; the list always uses fixed settings.
   public TiledScreen(int x, int y, int width, int height, boolean scrollable, int fontIndex, boolean fixedBounds, Screen parent) {
      super(x, y, width, height, true, 0, false, parent);
   }

   public TiledScreen(int x, int y, int width, int height) {
      super(x, y, width, height, false);
   }

   public void drawBackground() {
      int tileWidth = MenuImages.boxUnder.getWidth();
      int tileHeight = MenuImages.boxUnder.getHeight();
      int columns = GameState.screenWidth / tileWidth;
      int rows = GameState.screenHeight / tileHeight;

      // Both loops run inclusive so partial tiles cover the right and bottom edges: a 240 by 320
      // screen with 50-pixel tiles draws 5 columns and 7 rows.
      for(int column = 0; column <= columns; ++column) {
         for(int row = 0; row <= rows; ++row) {
            Draw.drawTexture(MenuImages.boxUnder, column * tileWidth, row * tileHeight, Graphics.TOP | Graphics.LEFT);
         }
      }

   }
}
