/*
 * Pause overlay with resume, options and quit entries. The constructor records whether the game
 * was already paused and then forces pause on. Resume clears the pending screen and turns pause
 * off only if it was off when the menu opened. Options and quit are queued as children of this
 * menu.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

public final class PauseMenu extends MenuScreen {
   private boolean wasPaused;

   /**
    * Fixed 450-pixel-high, full-width panel whose bottom ends 75 pixels above the screen bottom;
    * on a 640-pixel-high screen, originY is 115.
    */
   public final void layout() {
      this.designHeight = 450;
      this.originX = 0;
      this.originY = GameState.screenHeight - 75 - this.designHeight;
      this.width = GameState.screenWidth;
      this.height = this.designHeight;
   }

   public PauseMenu() {
      this.showLogo = false;
      this.wasPaused = dormerix.gameplay.GameState.paused;
      dormerix.gameplay.GameState.paused = true;
      this.addItem(GameState.texts.lookup("TID_RESUME"));
      this.addItem(GameState.texts.lookup("TID_OPTIONS"));
      this.addItem(GameState.texts.lookup("TID_QUIT"));
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
   }

   public final void onShow() {
      super.onShow();
      this.selectedIndex = 0;
   }

   public final void onItemSelected(int index) {
      switch(index) {
      case 0:
         // A PauseMenu shown without a parent gets a new GameHud as its parent before resuming.
         if(this.getParent() == null) {
            this.setParent(new GameHud());
         }

         Screen.setPendingScreen(null);
         this.dirty = true;
         // If the game was already paused when this menu opened, it stays paused after resume.
         if(!this.wasPaused) {
            dormerix.gameplay.GameState.paused = false;
            return;
         }
         break;
      case 1:
         Screen.setPendingScreen(new OptionsScreen());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
         return;
      case 2:
         Screen.setPendingScreen(new QuitDialog());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
      }

   }

   public final boolean pressComponent(int id, boolean pressed) {
      if(pressed || id < Menu.FIRST_ITEM) {
         return super.pressComponent(id, pressed);
      } else {
         // Menu item components use ids starting at 1000.
         this.onItemSelected(id - Menu.FIRST_ITEM);
         return true;
      }
   }

   public final boolean releaseLeftSoft() {
      this.onItemSelected(this.selectedIndex);
      return true;
   }
}
