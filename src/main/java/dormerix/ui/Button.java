/*
 * Draws the widget's image, swapping in the pressed image while the button is selected, then
 * centres the text on the middle of the base image. The text is drawn only when the button is
 * visible, active and has a base image to measure.
 */
package dormerix.ui;

import dormerix.core.TextUtil;
import dormerix.graphics.Texture;

import javax.microedition.lcdui.Graphics;

/**
 * A widget with a text on it and an image of its own while it is pressed.
 */
public class Button extends Widget {
   private Texture pressedImage;
   private String text = null;

   public Button(int x, int y, Texture image, Texture selectedImage, Texture pressedImage, int id) {
      super(x, y, image, selectedImage, id);
      this.pressedImage = pressedImage;
   }

   public void setText(String text) {
      this.text = text;
   }

   protected Texture currentImage() {
      // The pressed image wins while the button is selected. Without one, Widget's choice of the
      // selected or latched image applies.
      if (this.selected && this.pressedImage != null) {
         return this.pressedImage;
      }
      return super.currentImage();
   }

   public void draw() {
      super.draw();
      if (this.visible && this.active && this.text != null && this.image != null) {
         TextUtil.drawText(this.text, this.x + this.image.getWidth() / 2, this.y + this.image.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
      }
   }
}
