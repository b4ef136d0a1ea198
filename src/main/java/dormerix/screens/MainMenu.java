/*
 * Main menu whose item positions depend on build flags. An optional demo entry comes first,
 * followed by play, an optional blinking upsell entry, achievements, help, options and exit. The
 * constructor records each action's position in an index field. onItemSelected compares the chosen
 * position with those fields and either queues the matching screen with this menu as its parent
 * or, for exit and demo, replaces the active screen.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

public final class MainMenu extends MenuScreen {
   /**
    * The value -1 means there is no demo entry, so no selected position can match it.
    */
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
      // In demo builds the play entry shows the trial header text instead of the play label.
      if(GameState.demoEnabled) {
         playKey = "ID_TRIAL_INFO_HEADER";
      } else {
         playKey = "TID_PLAY";
      }

      String playLabel = playTexts.lookup(playKey);
      this.addItem(playLabel);
      // The upsell item comes after play, so it shifts only the later indices. With both flags on,
      // the positions are demo 0, play 1, achievements 3, help 4, options 5 and exit 6, and
      // position 2 matches no action.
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

      this.addItem(GameState.texts.lookup("TID_ACHIEVEMENTS"));
      this.addItem(GameState.texts.lookup("TID_HELP"));
      this.addItem(GameState.texts.lookup("TID_OPTIONS"));
      this.addItem(GameState.texts.lookup("TID_EXIT"));
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
   }

   public final void onShow() {
      super.onShow();
      // Each time the menu is shown, the highlight returns to the first entry.
      this.selectedIndex = 0;
   }

   /**
    * The checks are separate ifs, but every index field holds a distinct value, so at most one
    * branch runs.
    */
   public final void onItemSelected(int index) {
      if(index == this.playIndex) {
         Screen.setPendingScreen(new ModeSelectScreen());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
      }

      if(index == this.achievementsIndex) {
         Screen.setPendingScreen(new AchievementsScreen());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
      }

      if(index == this.helpIndex) {
         Screen.setPendingScreen(new HelpScreen());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
      }

      if(index == this.optionsIndex) {
         Screen.setPendingScreen(new OptionsScreen());
         Screen.getPendingScreen().setParent(this);
         this.dirty = true;
      }

      // Exit and demo swap the active screen directly instead of queuing a child screen with a
      // parent.
      if(index == this.exitIndex) {
         Screen.setActiveScreen(new ExitDialog());
      }

      int demo = this.demoIndex;
      if(index == demo) {
         QuitConfirmScreen confirmScreen = new QuitConfirmScreen();
         Screen.setActiveScreen(confirmScreen);
      }

   }

   /**
    * Item components report ids offset by Menu.FIRST_ITEM. A release on one selects the item at
    * that id minus the offset, while presses and lower ids go to the base menu.
    */
   public final boolean pressComponent(int id, boolean pressed) {
      if(pressed) {
         return super.pressComponent(id, pressed);
      } else if(id >= Menu.FIRST_ITEM) {
         this.onItemSelected(id - Menu.FIRST_ITEM);
         return true;
      } else {
         return super.pressComponent(id, pressed);
      }
   }

   public final boolean releaseLeftSoft() {
      this.onItemSelected(this.selectedIndex);
      return true;
   }
}
