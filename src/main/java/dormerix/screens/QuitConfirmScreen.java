/*
 * Yes/no prompt under a localized header, drawn over the tiled background. choice is the
 * highlighted button: 0 for no, which is component 200, or 1 for yes, which is 201. Key and
 * pointer input keep choice and the latched button in step. The right soft key, and confirming
 * while no is chosen, both replace the active screen with a new MainMenu.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.MenuImages;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.TextList;

public final class QuitConfirmScreen extends BackgroundScreen {
   private int choice = 0;
   private TextList headerText;

   public QuitConfirmScreen() {
      this.setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
      String header = GameState.texts.lookup("ID_GET_FULL_VERSION_HEADER");
      this.headerText = new TextList(false, 0, 0, GameState.screenWidth, GameState.screenHeight / 2);
      this.headerText.setText(header);
      // Both buttons are centered horizontally. No sits one button height below the middle and yes
      // two heights below it, so with 30-pixel buttons on a 320-pixel-high screen they are at y
      // 190 and 220.
      Button noButton = new Button(GameState.screenWidth / 2 - MenuImages.button.getWidth() / 2, GameState.screenHeight / 2 + MenuImages.button.getHeight(), MenuImages.button, MenuImages.buttonSelected, MenuImages.button, 200);
      noButton.setText(GameState.texts.lookup("ID_NO"));
      this.addComponent(noButton);
      Button yesButton = new Button(GameState.screenWidth / 2 - MenuImages.button.getWidth() / 2, GameState.screenHeight / 2 + 4 * MenuImages.button.getHeight() / 2, MenuImages.button, MenuImages.buttonSelected, MenuImages.button, 201);
      yesButton.setText(GameState.texts.lookup("ID_YES"));
      this.addComponent(yesButton);
      this.choice = 0;
      // Latches no first so that it matches the initial choice of 0.
      this.findComponent(200).resetLatched(true);
   }

   public final void reset() {
      // Makes the full height of this screen visible.
      this.visibleHeight = this.height;
   }

   public final void drawContent() {
      this.headerText.draw();
   }

   public final boolean releaseRightSoft() {
      Screen.setActiveScreen(new MainMenu());
      return true;
   }

   public final boolean releaseLeftSoft() {
      if(this.choice == 0) {
         this.releaseRightSoft();
      }

      return true;
   }

   public final boolean releaseDown() {
      // 1 - choice flips between 0 and 1, and 200 + choice finds the matching button. Up and down
      // behave the same because there are only two buttons.
      this.choice = 1 - this.choice;
      this.clearLatched();
      this.findComponent(200 + this.choice).resetLatched(true);
      return true;
   }

   public final boolean releaseUp() {
      this.choice = 1 - this.choice;
      this.clearLatched();
      this.findComponent(200 + this.choice).resetLatched(true);
      return true;
   }

   public final boolean releaseFire() {
      return this.releaseLeftSoft();
   }

   /**
    * A press clears all latches before the base handles it. When the base handles the event,
    * choice follows whichever button is now latched. An unhandled release on either button id
    * confirms the current choice.
    */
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
