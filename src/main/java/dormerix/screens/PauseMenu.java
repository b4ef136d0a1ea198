package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class PauseMenu extends MenuScreen {
   private boolean wasPaused;

   public final void layout() {
      int menuHeight = 450;
      this.designHeight = menuHeight;
      int bottom = GameState.screenHeight - 75;
      int height = this.designHeight;
      int top = bottom - height;
      this.originX = 0;
      this.originY = top;
      int screenWidth = GameState.screenWidth;
      this.width = screenWidth;
      int designHeight = this.designHeight;
      this.height = designHeight;
   }

   public PauseMenu() {
      this.showLogo = false;
      boolean paused = dormerix.gameplay.GameState.paused;
      this.wasPaused = paused;
      dormerix.gameplay.GameState.paused = true;
      StringTable resumeTexts = GameState.texts;
      int resumeLanguage = OptionsScreen.languageIndex;
      String resumeLabel = resumeTexts.lookup("TID_RESUME");
      this.addItem(resumeLabel);
      StringTable optionsTexts = GameState.texts;
      int optionsLanguage = OptionsScreen.languageIndex;
      String optionsLabel = optionsTexts.lookup("TID_OPTIONS");
      this.addItem(optionsLabel);
      StringTable quitTexts = GameState.texts;
      int quitLanguage = OptionsScreen.languageIndex;
      String quitLabel = quitTexts.lookup("TID_QUIT");
      this.addItem(quitLabel);
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, (Texture)null, (Texture)null);
      StringTable headerTexts = GameState.texts;
      int headerLanguage = OptionsScreen.languageIndex;
      String header = headerTexts.lookup("TID_HEADER_PAUSE");
   }

   public final void onShow() {
      super.onShow();
      this.selectedIndex = 0;
   }

   public final void onItemSelected(int index) {
      switch(index) {
      case 0:
         if(this.getParent() == null) {
            GameHud hud = new GameHud();
            this.setParent(hud);
         }

         Screen.setPendingScreen((Screen)null);
         this.dirty = true;
         boolean keepPaused = this.wasPaused;
         if(!keepPaused) {
            dormerix.gameplay.GameState.paused = false;
            return;
         }
         break;
      case 1:
         OptionsScreen options = new OptionsScreen();
         Screen.setPendingScreen(options);
         Screen optionsPending = Screen.getPendingScreen();
         optionsPending.setParent(this);
         this.dirty = true;
         return;
      case 2:
         QuitDialog quitDialog = new QuitDialog();
         Screen.setPendingScreen(quitDialog);
         Screen quitPending = Screen.getPendingScreen();
         quitPending.setParent(this);
         this.dirty = true;
      }

   }

   public final boolean pressComponent(int id, boolean pressed) {
      if(pressed || id < 1000) {
         return super.pressComponent(id, pressed);
      } else {
         // Menu item components use ids starting at 1000.
         int index = id - 1000;
         this.onItemSelected(index);
         return true;
      }
   }

   public final boolean releaseLeftSoft() {
      int index = this.selectedIndex;
      this.onItemSelected(index);
      return true;
   }
}
