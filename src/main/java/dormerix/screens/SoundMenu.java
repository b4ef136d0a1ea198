/*
 * Startup question asking whether to enable sound. The left soft key or fire enables the sound
 * player, restores a volume if it was muted and sets soundEnabled. The right soft key disables the
 * player and sets the volume to 0. Either answer replaces the active screen with a LogoScreen.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

public final class SoundMenu extends TextMenu {
   private Texture soundIcon = null;

   public SoundMenu(String title, String text, int style, String imagePath) {
      super(title, text, 0, imagePath, 1);
      // Sound counts as disabled until the player answers.
      OptionsScreen.soundEnabled = false;
      this.soundIcon = TextureCache.acquireTexture("/menu/sound_ico_1.png");
   }

   public final boolean releaseLeftSoft() {
      GameState.soundPlayer.enable();
      // Restores the default volume only when the current volume is 0, so any nonzero volume is
      // kept.
      if(SoundManager.currentVolume == 0) {
         SoundManager.currentVolume = SoundManager.defaultVolume;
      }

      OptionsScreen.soundEnabled = true;
      showLogoScreen();
      return true;
   }

   public final boolean releaseRightSoft() {
      GameState.soundPlayer.disable();
      if(SoundManager.currentVolume != 0) {
         SoundManager.currentVolume = 0;
      }

      OptionsScreen.soundEnabled = false;
      showLogoScreen();
      return true;
   }

   /**
    * Fire acts like the left soft key on both press and release, so fire means enabling sound.
    */
   public final boolean pressFire() {
      return this.pressLeftSoft();
   }

   public final boolean releaseFire() {
      return this.releaseLeftSoft();
   }

   private static void showLogoScreen() {
      LogoScreen logoScreen = new LogoScreen();
      Screen.setActiveScreen(logoScreen);
   }

   public final void drawContent() {
      // Clears the full screen to color 0, tiles the first background image across the top, and
      // centers the sound icon before the text menu draws its own content.
      Draw.setColor(0);
      Draw.fillRect(GameState.screenWidth, GameState.screenHeight);
      int tileWidth = MenuImages.backgrounds[0].getWidth();
      int tileCount = GameState.screenWidth / tileWidth;

      for(int tile = 0; tile <= tileCount; ++tile) {
         Draw.drawTexture(MenuImages.backgrounds[0], tile * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
      }

      if(this.soundIcon != null) {
         Draw.drawTexture(this.soundIcon, GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      }

      // The question and the image of the text menu go on top.
      super.drawContent();
   }
}
