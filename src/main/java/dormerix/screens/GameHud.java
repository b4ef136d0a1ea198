/*
 * In-game heads-up display that reads the gameplay GameState and Score on every draw. It puts the
 * time and score panels in the top corners and adds, below them, either a row of per-color jewel
 * goal icons with counts or, in gameMode 2, a progress bar. Key input drives the board cursor:
 * keypad 2, 4, 6 and 8 move it, and 5 or fire toggles selection. The right soft key, or hiding the
 * HUD, queues a PauseMenu whose parent is this HUD.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.TextUtil;
import dormerix.gameplay.Jewel;
import dormerix.gameplay.Score;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameHud extends Screen {
   private Texture scoreBg = null;
   private Texture timeBg = null;
   /**
    * Holds one icon per jewel color, indexed by color. The gray set at the same index is drawn for
    * colors whose goal count is zero.
    */
   private Texture[] jewelIcons = new Texture[Jewel.colorCount];
   private Texture[] jewelIconsGray = new Texture[Jewel.colorCount];
   private Texture timeFill = null;
   private Texture timeBackground = null;
   /**
    * Width in pixels of the filled part of the progress bar, recomputed on each draw in mode 2.
    */
   private int timeFillWidth = 0;
   private String timeText = null;
   private String scoreText = null;
   /**
    * Slot counter for the jewel icon row. It advances once per color during a draw and is set back
    * to 0 afterwards, so each draw starts at the left edge.
    */
   private int jewelIndex = 0;

   public GameHud() {
      this.timeFill = TextureCache.acquireTexture("/menu/time_fill.png");
      this.timeBackground = TextureCache.acquireTexture("/menu/time_bg.png");
      this.timeFillWidth = this.timeFill.getWidth();
      this.visible = false;
      this.scoreBg = TextureCache.acquireTexture("/menu/bg_score.png");
      this.timeBg = TextureCache.acquireTexture("/menu/bg_time.png");
      TextureCache.acquireTexture("/menu/jewels_ico.png");
      this.setSoftKeys(null, null, MenuImages.pause, MenuImages.pause);

      for(int jewel = 0; jewel < Jewel.colorCount; ++jewel) {
         // Icon files are numbered from 1, so color 0 loads jewels_ico_1.png and
         // jewels_ico_1_gray.png.
         this.jewelIcons[jewel] = TextureCache.acquireTexture(new StringBuffer().append("/menu/jewels_ico_").append(jewel + 1).append(".png").toString());
         this.jewelIconsGray[jewel] = TextureCache.acquireTexture(new StringBuffer().append("/menu/jewels_ico_").append(jewel + 1).append("_gray.png").toString());
      }

   }

   public final void drawBackground() {
      Draw.drawTexture(this.scoreBg, GameState.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
      Draw.drawTexture(this.timeBg, 0, 0, Graphics.TOP | Graphics.LEFT);
   }

   public final void drawContent() {
      int fontRowHeight = 2 + GameState.getFont(0).getHeight();
      int bgRowHeight = 2 + this.scoreBg.getHeight();
      if(fontRowHeight < bgRowHeight) {
      }

      // Outside mode 2 the HUD shows value/target pairs: whole seconds left over the time limit,
      // and score over the score target, for example 37/60 and 1200/5000.
      if(dormerix.gameplay.GameState.gameMode != 2) {
         this.timeText = GameState.mainFont.mapString(new StringBuffer().append(dormerix.gameplay.GameState.timeLeftMs / 1000).append("/").append(dormerix.gameplay.GameState.timeSeconds).toString());
         this.scoreText = GameState.mainFont.mapString(new StringBuffer().append(Score.score).append("/").append(dormerix.gameplay.GameState.scoreTarget).toString());

         for(int jewel = 0; jewel < Jewel.colorCount; ++jewel) {
            if(dormerix.gameplay.GameState.goalRemaining[jewel] != 0) {
               // Icons are spaced one and a half icon widths apart using integer math: a 20-pixel
               // icon gives a 30-pixel step, so the third color sits at x 60, bottom-aligned to
               // the screen edge.
               Draw.drawTexture(this.jewelIcons[jewel], this.jewelIndex * (this.jewelIcons[jewel].getWidth() * 15 / 10), GameState.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
               String countText = GameState.mainFont.mapString(new StringBuffer().append(Score.collected[jewel]).append("/").append(dormerix.gameplay.GameState.goalRemaining[jewel]).toString());
               // The count is lifted one and a half font heights above the bottom edge and reads
               // collected over the remaining goal for that color.
               TextUtil.drawText(countText, this.jewelIndex * (this.jewelIcons[jewel].getWidth() * 15 / 10), GameState.screenHeight - GameState.mainFont.getHeight() * 15 / 10, Graphics.BOTTOM | Graphics.LEFT, 0);
            } else {
               // Spacing uses the colored icon's width, so gray and colored icons land in the same
               // slots.
               Draw.drawTexture(this.jewelIconsGray[jewel], this.jewelIndex * (this.jewelIcons[jewel].getWidth() * 15 / 10), GameState.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }

            ++this.jewelIndex;
         }

         this.jewelIndex = 0;
      } else {
         // Mode 2 shows only the running timer in whole seconds and the bare score, with no
         // targets.
         this.timeText = GameState.mainFont.mapString(new StringBuffer().append(Score.timer / 1000).toString());
         this.scoreText = GameState.mainFont.mapString(new StringBuffer().append(Score.score).toString());
         Draw.drawTexture(this.timeBackground, GameState.screenWidth / 2, GameState.screenHeight - MenuImages.pause.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
         // progress scales the fill image's width: progress 0.25 with a 120-pixel fill draws the
         // leftmost 30 pixels.
         this.timeFillWidth = (int)(dormerix.gameplay.GameState.progress * this.timeFill.getWidth());
         // The fill starts at the left edge of the centered background and shares its bottom line,
         // just above the pause soft-key image.
         Draw.drawTextureRegion(this.timeFill, 0, 0, this.timeFillWidth, this.timeFill.getHeight(), GameState.screenWidth / 2 - this.timeBackground.getWidth() / 2, GameState.screenHeight - MenuImages.pause.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
      }

      TextUtil.drawText(this.timeText, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
      TextUtil.drawText(this.scoreText, GameState.screenWidth, 0, Graphics.TOP | Graphics.RIGHT, 0);
   }

   public final void tick(float delta) {
   }

   /**
    * Hiding the HUD queues the same PauseMenu as the right soft key, and the PauseMenu constructor
    * forces the game into the paused state.
    */
   public final void onHide() {
      Screen.setPendingScreen(new PauseMenu());
      Screen.getPendingScreen().setParent(this);
      this.dirty = true;
   }

   public final boolean releaseRightSoft() {
      Screen.setPendingScreen(new PauseMenu());
      Screen.getPendingScreen().setParent(this);
      this.dirty = true;
      return true;
   }

   public final boolean releaseFire() {
      System.out.println("CGEngine.m_BoardMarker.onSelect();");
      dormerix.gameplay.GameState.cursor.toggleSelect();
      return true;
   }

   /**
    * On release, this clears focus and handles only the soft keys; any other released key returns
    * false. On press, the soft keys go to their press handlers and every other key goes to
    * handleOtherKey, so cursor moves happen on key down.
    */
   public final boolean handleKeyEvent(InputEvent event) {
      if(!event.pressed) {
         this.clearFocus();
         if(event.keyCode == GameState.softKeyLeft) {
            return this.releaseLeftSoft();
         } else {
            return event.keyCode == GameState.softKeyRight?this.releaseRightSoft():false;
         }
      } else {
         if(event.keyCode == GameState.softKeyLeft) {
            return this.pressLeftSoft();
         } else {
            return event.keyCode == GameState.softKeyRight?this.pressRightSoft():this.handleOtherKey(event.keyCode);
         }
      }
   }

   /**
    * Maps keypad digits to cursor actions. It returns true for every key, so any non-soft key
    * press is reported as handled even when no digit matches.
    */
   public final boolean handleOtherKey(int keyCode) {
      if(keyCode == Canvas.KEY_NUM2) {
         System.out.println("CGEngine.m_BoardMarker.onUp();");
         dormerix.gameplay.GameState.cursor.moveUp();
      } else if(keyCode == Canvas.KEY_NUM8) {
         System.out.println("CGEngine.m_BoardMarker.onDown();");
         dormerix.gameplay.GameState.cursor.moveDown();
      } else if(keyCode == Canvas.KEY_NUM4) {
         System.out.println("CGEngine.m_BoardMarker.onLeft();");
         dormerix.gameplay.GameState.cursor.moveLeft();
      } else if(keyCode == Canvas.KEY_NUM6) {
         System.out.println("CGEngine.m_BoardMarker.onRight();");
         dormerix.gameplay.GameState.cursor.moveRight();
      } else if(keyCode == Canvas.KEY_NUM5) {
         System.out.println("CGEngine.m_BoardMarker.onSelect();");
         dormerix.gameplay.GameState.cursor.toggleSelect();
      }

      return true;
   }

   public final boolean pressComponent(int id, boolean pressed) {
      return super.pressComponent(id, pressed);
   }
}
