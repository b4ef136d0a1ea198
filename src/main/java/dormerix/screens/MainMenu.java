package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class MainMenu extends MenuScreen {
   private int demoIndex = -1;
   private int playIndex = 0;
   private int achievementsIndex = 1;
   private int helpIndex = 2;
   private int optionsIndex = 3;
   private int exitIndex = 4;

   public MainMenu() {
      this.showLogo = true;
      this.drawBackground();
      // Extra leading entries shift the indices of the items after them.
      if(GameState.demoEnabled) {
         StringTable demoTexts = GameState.texts;
         int demoLanguage = OptionsScreen.languageIndex;
         String demoLabel = demoTexts.lookup("ID_DEMO_VERSION");
         this.addItem(demoLabel);
         this.demoIndex = 0;
         ++this.playIndex;
         ++this.achievementsIndex;
         ++this.helpIndex;
         ++this.optionsIndex;
         ++this.exitIndex;
      }

      StringTable playTexts = GameState.texts;
      int playLanguage = OptionsScreen.languageIndex;
      String playKey;
      if(GameState.demoEnabled) {
         playKey = "ID_TRIAL_INFO_HEADER";
      } else {
         playKey = "TID_PLAY";
      }

      String playLabel = playTexts.lookup(playKey);
      this.addItem(playLabel);
      if(GameState.upsellEnabled) {
         StringTable upsellTexts = GameState.texts;
         int upsellLanguage = OptionsScreen.languageIndex;
         String upsellLabel = upsellTexts.lookup("ID_UPSELL_GAME");
         this.addBlinkingItem(upsellLabel);
         ++this.achievementsIndex;
         ++this.helpIndex;
         ++this.optionsIndex;
         ++this.exitIndex;
      }

      StringTable achievementsTexts = GameState.texts;
      int achievementsLanguage = OptionsScreen.languageIndex;
      String achievementsLabel = achievementsTexts.lookup("TID_ACHIEVEMENTS");
      this.addItem(achievementsLabel);
      StringTable helpTexts = GameState.texts;
      int helpLanguage = OptionsScreen.languageIndex;
      String helpLabel = helpTexts.lookup("TID_HELP");
      this.addItem(helpLabel);
      StringTable optionsTexts = GameState.texts;
      int optionsLanguage = OptionsScreen.languageIndex;
      String optionsLabel = optionsTexts.lookup("TID_OPTIONS");
      this.addItem(optionsLabel);
      StringTable exitTexts = GameState.texts;
      int exitLanguage = OptionsScreen.languageIndex;
      String exitLabel = exitTexts.lookup("TID_EXIT");
      this.addItem(exitLabel);
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, (Texture)null, (Texture)null);
   }

   public final void onShow() {
      super.onShow();
      this.selectedIndex = 0;
   }

   public final void onItemSelected(int index) {
      int play = this.playIndex;
      if(index == play) {
         ModeSelectScreen modeSelect = new ModeSelectScreen();
         Screen.setPendingScreen(modeSelect);
         Screen pending = Screen.getPendingScreen();
         pending.setParent(this);
         this.dirty = true;
      }

      int achievements = this.achievementsIndex;
      if(index == achievements) {
         AchievementsScreen achievementsScreen = new AchievementsScreen();
         Screen.setPendingScreen(achievementsScreen);
         Screen pending = Screen.getPendingScreen();
         pending.setParent(this);
         this.dirty = true;
      }

      int help = this.helpIndex;
      if(index == help) {
         HelpScreen helpScreen = new HelpScreen();
         Screen.setPendingScreen(helpScreen);
         Screen pending = Screen.getPendingScreen();
         pending.setParent(this);
         this.dirty = true;
      }

      int options = this.optionsIndex;
      if(index == options) {
         OptionsScreen optionsScreen = new OptionsScreen();
         Screen.setPendingScreen(optionsScreen);
         Screen pending = Screen.getPendingScreen();
         pending.setParent(this);
         this.dirty = true;
      }

      int exit = this.exitIndex;
      if(index == exit) {
         ExitDialog exitDialog = new ExitDialog();
         Screen.setActiveScreen(exitDialog);
      }

      int demo = this.demoIndex;
      if(index == demo) {
         QuitConfirmScreen confirmScreen = new QuitConfirmScreen();
         Screen.setActiveScreen(confirmScreen);
      }

   }

   public final boolean pressComponent(int id, boolean pressed) {
      if(pressed) {
         return super.pressComponent(id, pressed);
      } else if(id >= 1000) {
         int index = id - 1000;
         this.onItemSelected(index);
         return true;
      } else {
         return super.pressComponent(id, pressed);
      }
   }

   public final boolean releaseLeftSoft() {
      int index = this.selectedIndex;
      this.onItemSelected(index);
      return true;
   }
}
