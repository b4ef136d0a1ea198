package dormerix.ui;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.graphics.Draw;

import javax.microedition.lcdui.Graphics;

import java.util.Vector;

/**
 * A text box: the text wrapped to its width, its lines centred in the box.
 */
public class TextList {
   protected int x;
   protected int y;
   protected int width;
   protected int height;
   protected Vector lines = new Vector();
   /** Vertical scroll of the lines, in pixels. */
   protected float scroll = 0.0F;

   // The flag is false at every caller.
   public TextList(boolean flag, int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void setText(String text) {
      // Wrapping happens once, here, against the width from the constructor. Each new text starts
      // unscrolled.
      this.lines = TextUtil.wrapTextToWidth(text, "+", this.width);
      this.scroll = 0.0F;
   }

   /** Height of all lines. */
   protected int textHeight() {
      return this.lines.size() * GameState.mainFont.getLineHeight();
   }

   public void draw() {
      int lineHeight = GameState.mainFont.getLineHeight();
      int top = this.y + (int)this.scroll;
      // Only a text shorter than the box is centred. Three 20-pixel lines in a height of 100 start
      // 20 pixels down, while a taller text starts at the box top plus scroll.
      if (this.textHeight() < this.height) {
         top += (this.height - this.textHeight()) / 2;
      }
      // The clip hides lines outside the box. Afterwards it is reset to the whole screen, not to
      // any earlier clip.
      Draw.setClip(this.x, this.y, this.width, this.height);
      for (int i = 0; i < this.lines.size(); ++i) {
         TextUtil.drawText((String)this.lines.elementAt(i), this.x + this.width / 2, top + i * lineHeight, Graphics.HCENTER | Graphics.TOP, 0);
      }
      Draw.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
   }
}
