/*
 * Splash and loading screen. It draws the splash image and a loading caption, plus a free-trial
 * line in demo builds. On its second drawn frame it loads application data and gameplay images.
 * tick accumulates time; once more than four seconds have passed and loading has run, it clears
 * the active screen, starts or stops music, and opens the main menu.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.core.TextUtil;
import dormerix.gameplay.Board;
import dormerix.gameplay.HitEffects;
import dormerix.gameplay.Jewel;
import dormerix.gameplay.PointPopup;
import dormerix.gameplay.Renderer;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Screen {
   private Texture splashImage = null;
   private float shownTime = 0.0F;
   private int frameCount = 0;

   public SplashScreen() {
      this.splashImage = TextureCache.acquireTexture("/menu/splash.png");
      this.shownTime = 0.0F;
   }

   public final void drawBackground() {
   }

   public final void drawContent() {
      if(this.splashImage != null) {
         Draw.drawTexture(this.splashImage, GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      }

      // The loading caption sits one and a half font heights above the bottom; with a 16-pixel
      // font it starts 24 pixels up.
      int fontHeight = GameState.mainFont.getHeight();
      TextUtil.drawText(GameState.texts.lookup("TID_LOADING"), this.width >> 1, GameState.screenHeight - fontHeight * 3 / 2, Graphics.TOP | Graphics.HCENTER, 0);
      if(GameState.demoEnabled) {
         StringTable trialTexts = GameState.texts;
         int trialLanguage = OptionsScreen.languageIndex;
         String trialText = trialTexts.lookup("ID_FREE_TRIAL");
         int trialX = this.width >> 1;
         // The trial line is placed five font heights from the top, centered on the screen width.
         int trialY = fontHeight * 5;
         byte trialAnchor = 17;
         byte trialStyle = 0;
         TextUtil.drawText(trialText, trialX, trialY, trialAnchor, trialStyle);
      }

      ++this.frameCount;
      // Resources are loaded once, after the splash has been drawn.
      if(this.frameCount == 2) {
         GameState.loadAppData();
         Board.loadImages();
         Jewel.loadFrames();
         Renderer.loadCommonImages();
         HitEffects.init();
         PointPopup.init();
      }
   }

   public final void tick(float delta) {
      this.shownTime += delta;
      // The single & evaluates both sides but gives the same result as &&. Requiring frameCount
      // above 2 ensures the load on frame 2 has finished before the screen leaves.
      if((this.shownTime > 4.0D) & this.frameCount > 2) {
         Screen.setActiveScreen(null);
         // If the canvas is hidden, music stops. Otherwise, when sound is on, the track is chosen
         // by whether the game is in the menus.
         if(!Application.canvas.visible) {
            GameState.soundPlayer.stopMusic();
         } else if(OptionsScreen.soundEnabled) {
            if(GameState.isInMenus()) {
               GameState.soundPlayer.playMidi("/mainmenu.mid");
            } else {
               GameState.soundPlayer.playMidi("/galaxy_3.mid");
            }
         }

         GameState.showMainMenu();
      }
   }
}
