package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.ui.ListMenu;
import dormerix.ui.Screen;

public class TiledScreen extends ListMenu {

   // The flag and margin arguments are ignored; the list always uses fixed settings.
   public TiledScreen(int x, int y, int width, int height, boolean flag1, int margin, boolean flag2, Screen parent) {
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

      for(int column = 0; column <= columns; ++column) {
         for(int row = 0; row <= rows; ++row) {
            Texture tile = MenuImages.boxUnder;
            int tileX = column * tileWidth;
            int tileY = row * tileHeight;
            byte anchor = 20;
            Draw.drawTexture(tile, tileX, tileY, anchor);
         }
      }

   }
}
