package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class HelpScreen extends TiledScreen {
   public HelpScreen() {
      super(LayoutConstants.margin, LayoutConstants.rowHeight, GameState.screenWidth - 2 * LayoutConstants.margin, LayoutConstants.panelHeight, true, 0, false, (Screen)null);
      this.reset();
      StringTable texts = GameState.texts;
      int language = OptionsScreen.languageIndex;
      String header = texts.lookup("TID_HEADER_CREDITS");
      if(GameState.hasPointerEvents) {
         StringTable helpTexts = GameState.texts;
         int helpLanguage = OptionsScreen.languageIndex;
         String helpText = helpTexts.lookup("TID_HELP_TEXT");
         this.setItems(helpText);
         this.setSoftKeys((Texture)null, (Texture)null, MenuImages.back, MenuImages.backSelected);
      } else {
         StringTable helpTexts = GameState.texts;
         int helpLanguage = OptionsScreen.languageIndex;
         String helpText = helpTexts.lookup("TID_HELP_TEXT_N");
         this.setItems(helpText);
         this.setSoftKeys((Texture)null, (Texture)null, MenuImages.back, MenuImages.backSelected);
      }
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
      return false;
   }

   public final void drawBackground() {
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;
      byte tileY = 0;

      for(int tile = 0; tile <= tileCount; ++tile) {
         Texture tileImage = MenuImages.backgrounds[0];
         int tileX = tile * tileWidth;
         int y = tileY;
         byte anchor = 20;
         Draw.drawTexture(tileImage, tileX, y, anchor);
      }

   }
}
