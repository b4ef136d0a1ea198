package dormerix.ui;

/**
 * A text box across the screen whose text, when taller than the box, scrolls down and back up.
 */
public class BouncingTextList extends TextList {
   private float time = 0.0F;

   public BouncingTextList(int y, int width, int height) {
      super(false, 0, y, width, height);
   }

   public void setText(String text) {
      super.setText(text);
      this.time = 0.0F;
   }

   public void updateScroll(float seconds) {
      int range = this.textHeight() - this.height;
      if (range <= 0) {
         return;
      }
      this.time += seconds;
      // 20 pixels a second, down to the last line and back.
      float position = (this.time * 20.0F) % (2 * range);
      this.scroll = -(position < range ? position : 2 * range - position);
   }
}
