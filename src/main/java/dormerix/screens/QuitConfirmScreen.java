package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.TextList;
import dormerix.ui.Widget;

public final class QuitConfirmScreen extends BackgroundScreen {
   private int choice = 0;
   private TextList headerText;

   public QuitConfirmScreen() {
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
      StringTable headerTexts = GameState.texts;
      int headerLanguage = OptionsScreen.languageIndex;
      String header = headerTexts.lookup("ID_GET_FULL_VERSION_HEADER");
      this.headerText = new TextList(false, 0, 0, GameState.screenWidth, GameState.screenHeight / 2);
      this.headerText.setText(header);
      int centerX = GameState.screenWidth / 2;
      int halfButtonWidth = MenuImages.button.getWidth() / 2;
      int noX = centerX - halfButtonWidth;
      int centerY = GameState.screenHeight / 2;
      int buttonHeight = MenuImages.button.getHeight();
      int noY = centerY + buttonHeight;
      Texture noImage = MenuImages.button;
      Texture noFocusImage = MenuImages.buttonSelected;
      Texture noPressImage = MenuImages.button;
      Button noButton = new Button(noX, noY, noImage, noFocusImage, noPressImage, 200);
      StringTable noTexts = GameState.texts;
      int noLanguage = OptionsScreen.languageIndex;
      String noLabel = noTexts.lookup("ID_NO");
      noButton.setText(noLabel);
      this.addComponent(noButton);
      int yesCenterX = GameState.screenWidth / 2;
      int yesHalfWidth = MenuImages.button.getWidth() / 2;
      int yesX = yesCenterX - yesHalfWidth;
      int yesCenterY = GameState.screenHeight / 2;
      int yesButtonHeight = MenuImages.button.getHeight();
      int yesOffset = 4 * yesButtonHeight / 2;
      int yesY = yesCenterY + yesOffset;
      Texture yesImage = MenuImages.button;
      Texture yesFocusImage = MenuImages.buttonSelected;
      Texture yesPressImage = MenuImages.button;
      Button yesButton = new Button(yesX, yesY, yesImage, yesFocusImage, yesPressImage, 201);
      StringTable yesTexts = GameState.texts;
      int yesLanguage = OptionsScreen.languageIndex;
      String yesLabel = yesTexts.lookup("ID_YES");
      yesButton.setText(yesLabel);
      this.addComponent(yesButton);
      this.choice = 0;
      Widget selected = this.findComponent(200);
      boolean latched = true;
      selected.resetLatched(latched);
   }

   public final void reset() {
      int height = this.height;
      this.visibleHeight = height;
   }

   public final void drawContent() {
      this.headerText.draw();
   }

   public final boolean releaseRightSoft() {
      MainMenu mainMenu = new MainMenu();
      Screen.setActiveScreen(mainMenu);
      return true;
   }

   public final boolean releaseLeftSoft() {
      if(this.choice == 0) {
         this.releaseRightSoft();
      }

      return true;
   }

   public final boolean releaseDown() {
      int toggled = 1 - this.choice;
      this.choice = toggled;
      this.clearLatched();
      int buttonId = 200 + this.choice;
      Widget selected = this.findComponent(buttonId);
      boolean latched = true;
      selected.resetLatched(latched);
      return true;
   }

   public final boolean releaseUp() {
      int toggled = 1 - this.choice;
      this.choice = toggled;
      this.clearLatched();
      int buttonId = 200 + this.choice;
      Widget selected = this.findComponent(buttonId);
      boolean latched = true;
      selected.resetLatched(latched);
      return true;
   }

   public final boolean releaseFire() {
      return this.releaseLeftSoft();
   }

   public final boolean pressComponent(int id, boolean pressed) {
      if(pressed) {
         this.clearLatched();
      }

      if(super.pressComponent(id, pressed)) {
         if(this.findComponent(200).isLatched()) {
            this.choice = 0;
         } else if(this.findComponent(201).isLatched()) {
            this.choice = 1;
         }

         return true;
      } else {
         if(!pressed) {
            this.clearFocus();
            if(id >= 200 && id <= 201) {
               return this.releaseLeftSoft();
            }
         }

         return false;
      }
   }
}
