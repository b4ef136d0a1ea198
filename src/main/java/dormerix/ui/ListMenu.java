/*
 * Word-wraps a text into lines and draws them clipped to the screen's bounds. When the lines fit,
 * they are centered vertically; when they do not, two arrow widgets (ids 100 and 101) scroll them.
 * setItems works out whether scrolling is needed and adds the arrows on demand. pressUp and
 * pressDown select an arrow, and tick moves scrollOffset while it stays selected, clamping the
 * offset between 0 and a minimum. It deactivates an arrow once that arrow's limit is reached.
 */
package dormerix.ui;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.graphics.Draw;
import dormerix.system.MenuImages;

import javax.microedition.lcdui.Graphics;

import java.util.Vector;

public class ListMenu extends Screen {

   /**
    * Wrapped lines as Strings, one per drawn row.
    */
   private Vector items = new Vector();
   private int totalHeight = 0;
   /**
    * Stays between minOffset and 0; more negative values move the text further up.
    */
   private float scrollOffset = 0.0F;
   private boolean scrollable = false;
   private int fontIndex = 0;
   private boolean fixedBounds = false;
   /**
    * Anchor flags for drawText; drawContent tests bit 4 (LEFT) and bit 8 (RIGHT) to choose the x
    * position.
    */
   private int alignment = Graphics.HCENTER | Graphics.TOP;

   // Component 100 scrolls up, component 101 scrolls down.
   private void addScrollButtons() {
      removeComponent(100);
      removeComponent(101);
      // Both arrows share an x centered on the screen. The up arrow sits above originY, using its
      // width as its height, and the down arrow sits just below the bottom edge. Both start
      // inactive until tick finds room to scroll.
      int buttonX = GameState.screenWidth / 2 - MenuImages.arrowUp.getWidth() / 2;
      int buttonY = this.originY - MenuImages.arrowUp.getWidth();
      HorizontalPointer button;
      (button = new HorizontalPointer(buttonX, buttonY, MenuImages.arrowUp, MenuImages.arrowUpSelected, 100)).setOwner(this);
      button.setAmplitude(1.0F);
      this.addComponent(button);
      button.setActive(false);
      buttonY = this.originY + this.height;
      (button = new HorizontalPointer(buttonX, buttonY, MenuImages.arrowDown, MenuImages.arrowDownSelected, 101)).setOwner(this);
      button.setAmplitude(-1.0F);
      this.addComponent(button);
      button.setActive(false);
   }

   public ListMenu(int left, int top, int right, int bottom, boolean scrollable, int fontIndex, boolean fixedBounds, Screen parent) {
      this.scrollable = scrollable;
      this.setPaused(this.scrollable);
      this.fontIndex = fontIndex;
      // Must be set before saveBounds, which reads it.
      this.fixedBounds = fixedBounds;
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.saveBounds();
      if (this.scrollable) {
         this.addScrollButtons();
      }

      this.parent = parent;
   }

   /**
    * Builds a menu that never scrolls, with font 0; this constructor does not assign a parent.
    */
   public ListMenu(int left, int top, int right, int bottom, boolean scrollFlag) {
      this.scrollable = false;
      this.setPaused(this.scrollable);
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.saveBounds();
      if (this.scrollable) {
         this.addScrollButtons();
      }

   }

   /**
    * Copies the margins into origin and size unless fixedBounds is set; right and bottom are taken
    * as width and height, not edge coordinates.
    */
   private void saveBounds() {
      if (!this.fixedBounds) {
         this.originX = this.marginLeft;
         this.originY = this.marginTop;
         this.width = this.marginRight;
         this.height = this.marginBottom;
      }

   }

   public final void tick(float deltaTime) {
      super.tick(deltaTime);
      if (this.scrollable) {
         Widget button;
         // Turns the up arrow on once the text has been scrolled away from the top.
         if ((button = this.findComponent(100)) != null && !button.active && this.scrollOffset < 0.0F) {
            button.setActive(true);
         }

         if (button != null && button.visible && button.active && button.selected) {
            if (this.scrollOffset < 0.0F) {
               // Moves 60 units per second of deltaTime, e.g. 0.5 s moves 30, then clamps at 0.
               this.scrollOffset += deltaTime * 60.0F;
               if (this.scrollOffset > 0.0F) {
                  this.scrollOffset = 0.0F;
               }
            } else {
               // At the top the arrow is turned off and deselected, which ends a scroll started by
               // pressUp.
               button.setActive(false);
               button.setSelected(false);
            }
         }

         // Lowest offset: all lines that do not fit into the visible height scrolled out.
         int minOffset = -GameState.getFont(this.fontIndex).getLineHeight() * (this.items.size() - this.height / GameState.getFont(this.fontIndex).getLineHeight());
         if ((button = this.findComponent(101)) != null && !button.active && this.scrollOffset > minOffset) {
            button.setActive(true);
         }

         if (button != null && button.visible && button.active && button.selected) {
            if (this.scrollOffset > minOffset) {
               this.scrollOffset -= deltaTime * 60.0F;
               if (this.scrollOffset < minOffset) {
                  this.scrollOffset = minOffset;
               }
            } else {
               button.setActive(false);
               button.setSelected(false);
            }
         }

      }
   }

   /**
    * Resets the scroll to the top each time the text changes.
    */
   public final void setItems(String text) {
      this.items = TextUtil.wrapTextToWidth(text, "+", this.width);
      // Subtracts one line spacing because the last line has none below it, e.g. 5 lines of height
      // 20 with spacing 4 give 96.
      this.totalHeight = this.items.size() * GameState.getFont(this.fontIndex).getLineHeight() - GameState.getFont(this.fontIndex).getLineSpacing();
      this.scrollable = this.totalHeight > this.height;
      this.paused = this.scrollable;
      // Arrows are added only when id 100 is absent, so repeated calls do not duplicate them.
      if (this.scrollable) {
         if (this.findComponent(100) == null) {
            this.addScrollButtons();
         }
         this.items = TextUtil.wrapTextToWidth(text, "+", this.width);
         // In the scrolling case the height is recomputed without subtracting the spacing.
         this.totalHeight = this.items.size() * GameState.getFont(this.fontIndex).getLineHeight();
      }

      this.scrollOffset = 0.0F;
   }

   public void drawBackground() {
   }

   public final void drawContent() {
      int lineHeight = GameState.getFont(this.fontIndex).getLineHeight();
      int topPadding = 0;
      if (!this.scrollable) {
         // Center the text vertically when it fits.
         topPadding = (this.height - lineHeight * this.items.size()) / 2;
      }

      // The clip cuts scrolled lines at the menu edges; it is reset to the full screen afterwards
      // so later drawing is not clipped.
      Draw.setClip(this.originX, this.originY, this.width, this.height);
      int textX = this.originX + this.width / 2;
      if ((this.alignment & 4) > 0) {
         textX = this.originX;
      } else if ((this.alignment & 8) > 0) {
         textX = this.originX + this.width;
      }

      for(int lineIndex = 0; lineIndex < this.items.size(); ++lineIndex) {
         int lineY = this.originY + lineIndex * lineHeight + (int)this.scrollOffset + topPadding;
         // Skips lines whose y lies outside the screen; the clip trims the remaining ones to the
         // menu bounds.
         if (lineY >= 0 && lineY <= GameState.screenHeight) {
            TextUtil.drawText((String)this.items.elementAt(lineIndex), textX, lineY, this.alignment, this.fontIndex);
         }
      }

      Draw.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
   }

   /**
    * Consumes the key and marks the screen dirty only when a right soft key component and a parent
    * both exist; otherwise it returns false so the caller can handle the key.
    */
   public boolean releaseRightSoft() {
      if (this.findComponent(Screen.RIGHT_SOFT_KEY) != null && this.parent != null) {
         this.dirty = true;
         return true;
      } else {
         return false;
      }
   }

   public boolean releaseLeftSoft() {
      if (this.findComponent(Screen.LEFT_SOFT_KEY) != null && this.parent != null) {
         this.dirty = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean releaseFire() {
      // Fire behaves exactly like releasing the left soft key.
      return this.releaseLeftSoft();
   }

   /**
    * Only selects the down arrow; tick does the scrolling. Returns true whenever the menu scrolls,
    * even without the arrow.
    */
   public final boolean pressDown() {
      if (this.scrollable) {
         Widget button;
         if ((button = this.findComponent(101)) != null) {
            button.setSelected(true);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Consumes the release without deselecting; within this class only tick clears the selection,
    * when the limit is reached.
    */
   public final boolean releaseDown() {
      if (this.scrollable) {
         return true;
      } else {
         return false;
      }
   }

   public final boolean pressUp() {
      if (this.scrollable) {
         Widget button;
         if ((button = this.findComponent(100)) != null) {
            button.setSelected(true);
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean releaseUp() {
      if (this.scrollable) {
         return true;
      } else {
         return false;
      }
   }

   public final void layout() {
   }

   public final void reset() {
   }

   public final void onShow() {
      super.onShow();
   }
}
