package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextList;

public final class EndGameScreen extends BackgroundScreen {
   private TextList message;

   public EndGameScreen() {
      StringTable texts = GameState.texts;
      int language = OptionsScreen.languageIndex;
      String header = texts.lookup("TID_HEADER_CREDITS");
      this.reset();
      this.drawLogo = false;
      dormerix.gameplay.GameState.paused = true;
      dormerix.gameplay.GameState.running = false;
      int listHeight = GameState.screenHeight - MenuImages.ok.getHeight();
      int listWidth = GameState.screenWidth;
      int listY = 0;
      int listX = (GameState.screenWidth - listWidth) / 2;
      this.message = new TextList(false, listX, listY, listWidth, listHeight);
      TextList list = this.message;
      StringTable endTexts = GameState.texts;
      int endLanguage = OptionsScreen.languageIndex;
      String endText = endTexts.lookup("TID_ENDGAME");
      list.setText(endText);
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, (Texture)null, (Texture)null);
   }

   public final void tick(float delta) {
      super.tick(delta);
   }

   public final void drawBackground() {
      super.drawBackground();
      this.message.draw();
   }

   public final boolean releaseLeftSoft() {
      GameState.resetState();
      dormerix.gameplay.GameState.paused = false;
      dormerix.gameplay.GameState.running = false;
      GameState.showMainMenu();
      this.dirty = true;
      return true;
   }

   public final boolean releaseRightSoft() {
      return false;
   }

   public final boolean releaseFire() {
      return this.releaseLeftSoft();
   }
}
