package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;

public final class SoundMenu extends TextMenu {
   private Texture soundIcon = null;

   public SoundMenu(String title, String text, int style, String extra) {
      super(title, text, 0, extra, 1);
      OptionsScreen.soundEnabled = false;
      Texture icon = TextureCache.acquireTexture("/menu/sound_ico_1.png");
      this.soundIcon = icon;
   }

   public final boolean releaseLeftSoft() {
      GameState.soundPlayer.enable();
      int volume = SoundManager.currentVolume;
      if(volume == 0) {
         int defaultVolume = SoundManager.defaultVolume;
         SoundManager.currentVolume = defaultVolume;
      }

      OptionsScreen.soundEnabled = true;
      openDialog();
      return true;
   }

   public final boolean releaseRightSoft() {
      GameState.soundPlayer.disable();
      int volume = SoundManager.currentVolume;
      if(volume != 0) {
         SoundManager.currentVolume = 0;
      }

      OptionsScreen.soundEnabled = false;
      openDialog();
      return true;
   }

   public final boolean pressFire() {
      return this.pressLeftSoft();
   }

   public final boolean releaseFire() {
      return this.releaseLeftSoft();
   }

   private static void openDialog() {
      LogoScreen logoScreen = new LogoScreen();
      Screen.setActiveScreen(logoScreen);
   }

   public final void drawContent() {
      Draw.setColor(0);
      int screenWidth = GameState.screenWidth;
      int screenHeight = GameState.screenHeight;
      Draw.fillRect(screenWidth, screenHeight);
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;
      byte tileY = 0;

      for(int tile = 0; tile <= tileCount; ++tile) {
         Texture tileImage = MenuImages.backgrounds[0];
         int tileX = tile * tileWidth;
         int y = tileY;
         byte tileAnchor = 20;
         Draw.drawTexture(tileImage, tileX, y, tileAnchor);
      }

      Texture icon = this.soundIcon;
      if(icon != null) {
         Texture iconImage = this.soundIcon;
         int iconX = GameState.screenWidth / 2;
         int iconY = GameState.screenHeight / 2;
         byte iconAnchor = 3;
         Draw.drawTexture(iconImage, iconX, iconY, iconAnchor);
      }

      // The question and the image of the text menu go on top.
      super.drawContent();
   }
}
