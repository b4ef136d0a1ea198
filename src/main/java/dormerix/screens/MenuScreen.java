package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.ui.Menu;

public class MenuScreen extends Menu {
   protected boolean showLogo = true;

   public void drawBackground() {
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;
      byte tileY = 0;

      int tile;
      for(tile = 0; tile <= tileCount; ++tile) {
         Texture tileImage = MenuImages.backgrounds[0];
         int tileX = tile * tileWidth;
         int y = tileY;
         byte tileAnchor = 20;
         Draw.drawTexture(tileImage, tileX, y, tileAnchor);
      }

      Texture bottomImage = MenuImages.backgrounds[3];
      short bottomX = 0;
      int bottomY = GameState.screenHeight;
      byte bottomAnchor = 36;
      Draw.drawTexture(bottomImage, bottomX, bottomY, bottomAnchor);
      Texture middleImage = MenuImages.backgrounds[2];
      short middleX = 0;
      int middleY = GameState.screenHeight - MenuImages.backgrounds[3].getHeight();
      byte middleAnchor = 36;
      Draw.drawTexture(middleImage, middleX, middleY, middleAnchor);
      Texture leftDecor = MenuImages.backgrounds[1];
      int leftDecorX = GameState.screenWidth / 3;
      int leftDecorY = GameState.screenHeight / 3;
      byte leftDecorAnchor = 33;
      Draw.drawTexture(leftDecor, leftDecorX, leftDecorY, leftDecorAnchor);
      Texture rightDecor = MenuImages.backgrounds[1];
      int rightDecorX = GameState.screenWidth / 3 << 1;
      int rightDecorY = GameState.screenHeight / 3;
      byte rightDecorAnchor = 33;
      Draw.drawTexture(rightDecor, rightDecorX, rightDecorY, rightDecorAnchor);
      if(this.showLogo) {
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

   public void onItemSelected(int index) {
   }
}
