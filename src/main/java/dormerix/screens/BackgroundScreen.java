package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;

public class BackgroundScreen extends Screen {
   protected boolean drawLogo = true;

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

      if(this.drawLogo) {
         Texture logo = MenuImages.logo;
         if(logo != null) {
            Texture logoImage = MenuImages.logo;
            int logoX = GameState.screenWidth / 2;
            int logoY = GameState.screenHeight / 20;
            byte logoAnchor = 17;
            Draw.drawTexture(logoImage, logoX, logoY, logoAnchor);
         }
      }

   }

   public void drawContent() {
   }
}
