/*
 * Shows the localized end-of-game message over the tiled background, with the logo turned off, and
 * waits for confirmation. The constructor pauses the gameplay state and marks it not running.
 * Confirming with the left soft key or fire resets the core state and opens the main menu.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.MenuImages;
import dormerix.ui.TextList;

public final class EndGameScreen extends BackgroundScreen {
   private TextList message;

   public EndGameScreen() {
      this.reset();
      this.drawLogo = false;
      dormerix.gameplay.GameState.paused = true;
      dormerix.gameplay.GameState.running = false;
      // The message list spans the full width and the height above the ok soft-key image, so listX
      // always works out to 0.
      int listHeight = GameState.screenHeight - MenuImages.ok.getHeight();
      int listWidth = GameState.screenWidth;
      int listY = 0;
      int listX = (GameState.screenWidth - listWidth) / 2;
      this.message = new TextList(false, listX, listY, listWidth, listHeight);
      this.message.setText(GameState.texts.lookup("TID_ENDGAME"));
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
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
      // Clears paused but leaves running false, so gameplay stays stopped while the main menu is
      // shown.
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
