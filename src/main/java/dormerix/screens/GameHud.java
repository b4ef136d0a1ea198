package dormerix.screens;

import dormerix.core.BitmapFont;
import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.TextUtil;
import dormerix.gameplay.Score;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;
import java.io.PrintStream;

public final class GameHud extends Screen {
   private Texture scoreBg = null;
   private Texture timeBg = null;
   private Texture[] jewelIcons = new Texture[5];
   private Texture[] jewelIconsGray = new Texture[5];
   private Texture timeFill = null;
   private Texture timeBackground = null;
   private int timeFillWidth = 0;
   private String timeText = null;
   private String scoreText = null;
   private int jewelIndex = 0;

   public GameHud() {
      this.timeFill = TextureCache.acquireTexture("/menu/time_fill.png");
      this.timeBackground = TextureCache.acquireTexture("/menu/time_bg.png");
      this.timeFillWidth = this.timeFill.getWidth();
      this.visible = false;
      this.scoreBg = TextureCache.acquireTexture("/menu/bg_score.png");
      this.timeBg = TextureCache.acquireTexture("/menu/bg_time.png");
      Texture jewelsIcon = TextureCache.acquireTexture("/menu/jewels_ico.png");
      this.setSoftKeys((Texture)null, (Texture)null, MenuImages.pause, MenuImages.pause);

      for(int jewel = 0; jewel < 5; ++jewel) {
         Texture[] icons = this.jewelIcons;
         StringBuffer iconPath = new StringBuffer();
         StringBuffer iconPrefix = iconPath.append("/menu/jewels_ico_");
         int iconNumber = jewel + 1;
         StringBuffer iconNumbered = iconPrefix.append(iconNumber);
         String iconName = iconNumbered.append(".png").toString();
         Texture icon = TextureCache.acquireTexture(iconName);
         icons[jewel] = icon;
         Texture[] grayIcons = this.jewelIconsGray;
         StringBuffer grayPath = new StringBuffer();
         StringBuffer grayPrefix = grayPath.append("/menu/jewels_ico_");
         int grayNumber = jewel + 1;
         StringBuffer grayNumbered = grayPrefix.append(grayNumber);
         String grayName = grayNumbered.append("_gray.png").toString();
         Texture grayIcon = TextureCache.acquireTexture(grayName);
         grayIcons[jewel] = grayIcon;
      }

   }

   public final void drawBackground() {
      byte top = 0;
      Draw.drawTexture(this.scoreBg, GameState.screenWidth, top, 24);
      Draw.drawTexture(this.timeBg, 0, 0, 20);
   }

   public final void drawContent() {
      int fontRowHeight = 2 + GameState.getFont(0).getHeight();
      int bgRowHeight = 2 + this.scoreBg.getHeight();
      if(fontRowHeight < bgRowHeight) {
         int bgHeight = this.scoreBg.getHeight();
      }

      if(dormerix.gameplay.GameState.gameMode != 2) {
         StringBuffer timeBuffer = new StringBuffer();
         int secondsLeft = dormerix.gameplay.GameState.timeLeftMs / 1000;
         String timeValue = timeBuffer.append(secondsLeft).append("/").append(dormerix.gameplay.GameState.timeSeconds).toString();
         BitmapFont timeFont = GameState.mainFont;
         String formattedTime = timeFont.mapString(timeValue);
         this.timeText = formattedTime;
         StringBuffer scoreBuffer = new StringBuffer();
         int score = Score.score;
         String scoreValue = scoreBuffer.append(score).append("/").append(dormerix.gameplay.GameState.scoreTarget).toString();
         BitmapFont scoreFont = GameState.mainFont;
         String formattedScore = scoreFont.mapString(scoreValue);
         this.scoreText = formattedScore;

         for(int jewel = 0; jewel < 5; ++jewel) {
            int slot;
            if(dormerix.gameplay.GameState.goalRemaining[jewel] != 0) {
               Texture icon = this.jewelIcons[jewel];
               slot = this.jewelIndex;
               int iconStep = this.jewelIcons[jewel].getWidth() * 15 / 10;
               int iconX = slot * iconStep;
               int iconY = GameState.screenHeight;
               byte iconAnchor = 36;
               Draw.drawTexture(icon, iconX, iconY, iconAnchor);
               StringBuffer countBuffer = new StringBuffer();
               int collected = Score.collected[jewel];
               StringBuffer countPrefix = countBuffer.append(collected).append("/");
               int remaining = dormerix.gameplay.GameState.goalRemaining[jewel];
               String countValue = countPrefix.append(remaining).toString();
               BitmapFont countFont = GameState.mainFont;
               String countText = countFont.mapString(countValue);
               int textX = this.jewelIndex * (this.jewelIcons[jewel].getWidth() * 15 / 10);
               int bottom = GameState.screenHeight;
               int textOffset = GameState.mainFont.getHeight() * 15 / 10;
               int textY = bottom - textOffset;
               byte textAnchor = 36;
               slot = 0;
               TextUtil.drawText(countText, textX, textY, textAnchor, slot);
            } else {
               Texture grayIcon = this.jewelIconsGray[jewel];
               slot = this.jewelIndex;
               int iconStep = this.jewelIcons[jewel].getWidth() * 15 / 10;
               int iconX = slot * iconStep;
               int iconY = GameState.screenHeight;
               byte iconAnchor = 36;
               Draw.drawTexture(grayIcon, iconX, iconY, iconAnchor);
            }

            ++this.jewelIndex;
         }

         this.jewelIndex = 0;
      } else {
         StringBuffer timeBuffer = new StringBuffer();
         int seconds = Score.timer / 1000;
         String timeValue = timeBuffer.append(seconds).toString();
         BitmapFont timeFont = GameState.mainFont;
         String formattedTime = timeFont.mapString(timeValue);
         this.timeText = formattedTime;
         StringBuffer scoreBuffer = new StringBuffer();
         int score = Score.score;
         String scoreValue = scoreBuffer.append(score).toString();
         BitmapFont scoreFont = GameState.mainFont;
         String formattedScore = scoreFont.mapString(scoreValue);
         this.scoreText = formattedScore;
         Texture barBackground = this.timeBackground;
         int barCenterX = GameState.screenWidth / 2;
         int barY = GameState.screenHeight - MenuImages.pause.getHeight();
         byte barAnchor = 33;
         Draw.drawTexture(barBackground, barCenterX, barY, barAnchor);
         int fillWidth = (int)(dormerix.gameplay.GameState.progress * (float)this.timeFill.getWidth());
         this.timeFillWidth = fillWidth;
         Texture fill = this.timeFill;
         int regionWidth = this.timeFillWidth;
         int regionHeight = this.timeFill.getHeight();
         int screenCenter = GameState.screenWidth / 2;
         int halfBar = this.timeBackground.getWidth() / 2;
         int fillX = screenCenter - halfBar;
         int fillY = GameState.screenHeight - MenuImages.pause.getHeight();
         byte fillAnchor = 36;
         Draw.drawTextureRegion(fill, 0, 0, regionWidth, regionHeight, fillX, fillY, fillAnchor);
      }

      String timeLine = this.timeText;
      byte timeX = 0;
      byte timeY = 0;
      byte timeAnchor = 20;
      byte timeStyle = 0;
      TextUtil.drawText(timeLine, timeX, timeY, timeAnchor, timeStyle);
      String scoreLine = this.scoreText;
      int scoreX = GameState.screenWidth;
      byte scoreY = 0;
      byte scoreAnchor = 24;
      byte scoreStyle = 0;
      TextUtil.drawText(scoreLine, scoreX, scoreY, scoreAnchor, scoreStyle);
   }

   public final void tick(float delta) {
   }

   public final void onHide() {
      PauseMenu pauseMenu = new PauseMenu();
      Screen.setPendingScreen(pauseMenu);
      Screen pending = Screen.getPendingScreen();
      pending.setParent(this);
      this.dirty = true;
   }

   public final boolean releaseRightSoft() {
      PauseMenu pauseMenu = new PauseMenu();
      Screen.setPendingScreen(pauseMenu);
      Screen pending = Screen.getPendingScreen();
      pending.setParent(this);
      this.dirty = true;
      return true;
   }

   public final boolean releaseFire() {
      PrintStream out = System.out;
      String message = "CGEngine.m_BoardMarker.onSelect();";
      out.println(message);
      dormerix.gameplay.GameState.cursor.toggleSelect();
      return true;
   }

   public final boolean handleKeyEvent(InputEvent event) {
      if(!event.pressed) {
         this.clearFocus();
         int keyCode = event.keyCode;
         int leftKey = GameState.softKeyLeft;
         if(keyCode == leftKey) {
            return this.releaseLeftSoft();
         } else {
            int releasedKey = event.keyCode;
            int rightKey = GameState.softKeyRight;
            return releasedKey == rightKey?this.releaseRightSoft():false;
         }
      } else {
         int keyCode = event.keyCode;
         int leftKey = GameState.softKeyLeft;
         if(keyCode == leftKey) {
            return this.pressLeftSoft();
         } else {
            int pressedKey = event.keyCode;
            int rightKey = GameState.softKeyRight;
            return pressedKey == rightKey?this.pressRightSoft():this.handleOtherKey(event.keyCode);
         }
      }
   }

   public final boolean handleOtherKey(int keyCode) {
      if(keyCode == 50) {
         PrintStream out = System.out;
         String message = "CGEngine.m_BoardMarker.onUp();";
         out.println(message);
         dormerix.gameplay.GameState.cursor.moveUp();
      } else if(keyCode == 56) {
         PrintStream out = System.out;
         String message = "CGEngine.m_BoardMarker.onDown();";
         out.println(message);
         dormerix.gameplay.GameState.cursor.moveDown();
      } else if(keyCode == 52) {
         PrintStream out = System.out;
         String message = "CGEngine.m_BoardMarker.onLeft();";
         out.println(message);
         dormerix.gameplay.GameState.cursor.moveLeft();
      } else if(keyCode == 54) {
         PrintStream out = System.out;
         String message = "CGEngine.m_BoardMarker.onRight();";
         out.println(message);
         dormerix.gameplay.GameState.cursor.moveRight();
      } else if(keyCode == 53) {
         PrintStream out = System.out;
         String message = "CGEngine.m_BoardMarker.onSelect();";
         out.println(message);
         dormerix.gameplay.GameState.cursor.toggleSelect();
      }

      return true;
   }

   public final boolean pressComponent(int id, boolean pressed) {
      return super.pressComponent(id, pressed)?true:false;
   }
}
