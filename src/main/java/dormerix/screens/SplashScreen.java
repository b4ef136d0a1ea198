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
import dormerix.system.GameView;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class SplashScreen extends Screen {
   private Texture splashImage = null;
   private float elapsed2 = 0.0F;
   private int frameCount = 0;

   public SplashScreen() {
      Texture splash = TextureCache.acquireTexture("/menu/splash.png");
      this.splashImage = splash;
      this.elapsed2 = 0.0F;
   }

   public final void drawBackground() {
   }

   public final void drawContent() {
      Texture image = this.splashImage;
      if(image != null) {
         Texture splash = this.splashImage;
         int centerX = GameState.screenWidth / 2;
         int centerY = GameState.screenHeight / 2;
         byte splashAnchor = 3;
         Draw.drawTexture(splash, centerX, centerY, splashAnchor);
      }

      int fontHeight = GameState.mainFont.getHeight();
      StringTable loadingTexts = GameState.texts;
      int loadingLanguage = OptionsScreen.languageIndex;
      String loadingText = loadingTexts.lookup("TID_LOADING");
      int loadingX = this.width >> 1;
      int loadingY = GameState.screenHeight - fontHeight * 3 / 2;
      byte loadingAnchor = 17;
      byte loadingStyle = 0;
      TextUtil.drawText(loadingText, loadingX, loadingY, loadingAnchor, loadingStyle);
      if(GameState.demoEnabled) {
         StringTable trialTexts = GameState.texts;
         int trialLanguage = OptionsScreen.languageIndex;
         String trialText = trialTexts.lookup("ID_FREE_TRIAL");
         int trialX = this.width >> 1;
         int trialY = fontHeight * 5;
         byte trialAnchor = 17;
         byte trialStyle = 0;
         TextUtil.drawText(trialText, trialX, trialY, trialAnchor, trialStyle);
      }

      int nextFrame = this.frameCount + 1;
      this.frameCount = nextFrame;
      int frame = this.frameCount;
      byte loadFrame = 2;
      // Resources are loaded once, after the splash has been drawn.
      if(frame == loadFrame) {
         GameState.loadAppData();
         Board.loadImages();
         Jewel.loadFrames();
         Renderer.loadCommonImages();
         HitEffects.init();
         PointPopup.init();
      }
   }

   public final void tick(float delta) {
      float total = this.elapsed2 + delta;
      this.elapsed2 = total;
      if(((double)this.elapsed2 > 4.0D) & this.frameCount > 2) {
         Screen.setActiveScreen((Screen)null);
         if(!((GameView)Application.canvas).visible) {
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
