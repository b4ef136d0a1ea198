package dormerix.ui;

import dormerix.core.GameState;
import dormerix.system.MenuImages;

import java.util.Vector;

/**
 * A screen with a list of item buttons (component ids 1000 + index). Up and down move
 * the highlight; fire and the left soft key choose the highlighted item, a tap the tapped one.
 */
public class Menu extends Screen {

   /** Component id of the first item. */
   public static final int FIRST_ITEM = 1000;

   public int selectedIndex = 0;
   private Vector items = new Vector();
   private Button blinkingItem = null;

   public void addItem(String text) {
      // Item ids follow list position and items are only appended, so clearItems can find each one
      // again as FIRST_ITEM + i.
      Button item = new Button(0, 0, MenuImages.button, MenuImages.buttonSelected, MenuImages.buttonSelected, FIRST_ITEM + this.items.size());
      item.setText(text);
      item.setOwner(this);
      this.items.addElement(item);
      this.addComponent(item);
   }

   public void addBlinkingItem(String text) {
      this.addItem(text);
      // addItem has just appended, so the last element is the new item.
      this.blinkingItem = (Button)this.items.lastElement();
   }

   public void clearItems() {
      // The ids are removed while the old count is still known; clearing the vector first would
      // leave the buttons among the components.
      for (int i = 0; i < this.items.size(); ++i) {
         this.removeComponent(FIRST_ITEM + i);
      }
      this.items.removeAllElements();
      this.blinkingItem = null;
   }

   /** Places the list below the logo, above the soft keys. */
   public void layout() {
      this.originX = 0;
      this.originY = GameState.screenHeight / 4;
      this.width = GameState.screenWidth;
      // 75 pixels stay free at the bottom for the soft keys.
      this.height = GameState.screenHeight - this.originY - 75;
   }

   public void tick(float seconds) {
      super.tick(seconds);
      int count = this.items.size();
      if (count == 0) {
         return;
      }
      int rowHeight = MenuImages.button.getHeight() + 8;
      // Rows that don't fit share the height instead. With a 62-pixel button, rows are 70; five
      // items in a height of 300 get 60 each.
      if (rowHeight * count > this.height) {
         rowHeight = this.height / count;
      }
      // The block of rows is centred vertically in the menu area.
      int top = this.originY + (this.height - rowHeight * count) / 2;
      for (int i = 0; i < count; ++i) {
         Button item = (Button)this.items.elementAt(i);
         item.x = this.originX + (this.width - MenuImages.button.getWidth()) / 2;
         item.y = top + i * rowHeight;
         // Latching every frame leaves exactly the highlighted item drawn selected and overrides
         // latches set by taps.
         item.resetLatched(i == this.selectedIndex);
      }
      if (this.blinkingItem != null) {
         // Blinks with a period of one second, half shown and half hidden. At 0.7 s, 1.4 truncates
         // to 1, which is odd, so the item is hidden.
         this.blinkingItem.visible = ((int)(this.getElapsed() * 2.0F) & 1) == 0;
      }
   }

   public void onItemSelected(int index) {
   }

   public boolean pressComponent(int id, boolean pressed) {
      if (id >= FIRST_ITEM && id < FIRST_ITEM + this.items.size()) {
         // The release of a tap chooses the item. The press only moves the highlight, then the
         // base class selects and latches it.
         if (!pressed) {
            this.onItemSelected(id - FIRST_ITEM);
            return true;
         }
         this.selectedIndex = id - FIRST_ITEM;
      }
      return super.pressComponent(id, pressed);
   }

   public boolean pressUp() {
      if (this.items.size() > 0) {
         // Adding the count before subtracting keeps the index non-negative, so 0 wraps to count -
         // 1.
         this.selectedIndex = (this.selectedIndex + this.items.size() - 1) % this.items.size();
      }
      return true;
   }

   public boolean pressDown() {
      if (this.items.size() > 0) {
         this.selectedIndex = (this.selectedIndex + 1) % this.items.size();
      }
      return true;
   }

   public boolean releaseLeftSoft() {
      this.onItemSelected(this.selectedIndex);
      return true;
   }

   public boolean releaseFire() {
      return this.releaseLeftSoft();
   }
}
