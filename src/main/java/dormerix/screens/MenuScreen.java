/*
 * Base for menu screens. It draws a layered background built from MenuImages.backgrounds plus an
 * optional logo, and gives subclasses an onItemSelected hook that does nothing by default.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.system.MenuImages;
import dormerix.ui.Menu;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends Menu {
   protected boolean showLogo = true;

   public void drawBackground() {
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;

      int tile;
      // The loop runs to tileCount inclusive so the last partial tile still covers the right edge
      // of the top strip.
      for(tile = 0; tile <= tileCount; ++tile) {
         Draw.drawTexture(MenuImages.backgrounds[0], tile * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
      }

      // Image 3 sits on the bottom edge with image 2 directly above it. Two copies of image 1 hang
      // from one third of the height at one and two thirds of the width, for example x 80 and 160
      // on a 240-pixel-wide screen.
      Draw.drawTexture(MenuImages.backgrounds[3], 0, GameState.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
      Draw.drawTexture(MenuImages.backgrounds[2], 0, GameState.screenHeight - MenuImages.backgrounds[3].getHeight(), Graphics.BOTTOM | Graphics.LEFT);
      Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth / 3, GameState.screenHeight / 3, Graphics.BOTTOM | Graphics.HCENTER);
      Draw.drawTexture(MenuImages.backgrounds[1], GameState.screenWidth / 3 << 1, GameState.screenHeight / 3, Graphics.BOTTOM | Graphics.HCENTER);
      if(this.showLogo) {
         if(MenuImages.logo != null) {
            Draw.drawTexture(MenuImages.logo, GameState.screenWidth / 2, GameState.screenHeight / 20, Graphics.TOP | Graphics.HCENTER);
         }
      }

   }

   public void onItemSelected(int index) {
   }
}
