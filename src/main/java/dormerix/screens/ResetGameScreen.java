package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class ResetGameScreen extends TiledScreen {
   public ResetGameScreen() {
      super(LayoutConstants.margin, LayoutConstants.rowHeight, GameState.screenWidth - 2 * LayoutConstants.margin, LayoutConstants.panelHeight);
      this.reset();
      StringTable headerTexts = GameState.texts;
      int headerLanguage = OptionsScreen.languageIndex;
      String header = headerTexts.lookup("TID_SURE_RESETGAME");
      StringTable questionTexts = GameState.texts;
      int questionLanguage = OptionsScreen.languageIndex;
      String question = questionTexts.lookup("TID_SURE_RESETGAME");
      this.setItems(question);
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
