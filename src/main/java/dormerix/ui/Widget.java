/*
 * A screen component that hit-tests a point against the rectangle of its image and draws its
 * normal or selected image at its position plus an animation offset. Selection and latching both
 * show the selected image. An inactive widget neither draws nor takes hits, while visibility
 * affects only drawing.
 */
package dormerix.ui;

import dormerix.graphics.Draw;
import dormerix.graphics.Texture;

import javax.microedition.lcdui.Graphics;

/**
 * An image component of a screen, with an id and a position.
 */
public class Widget {
   public int id;
   public int x;
   public int y;
   public Texture image;
   public Texture selectedImage;
   public boolean active = true;
   public boolean visible = true;
   public boolean selected = false;
   protected boolean latched = false;
   protected Screen owner = null;
   /** Drawing offset of an animated widget. */
   protected int offsetX = 0;
   protected int offsetY = 0;

   public Widget(int x, int y, Texture image, Texture selectedImage, int id) {
      this.x = x;
      this.y = y;
      this.image = image;
      this.selectedImage = selectedImage;
      this.id = id;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public void setOwner(Screen owner) {
      this.owner = owner;
   }

   public boolean isLatched() {
      return this.latched;
   }

   public void resetLatched(boolean latched) {
      this.latched = latched;
   }

   /** True when an active widget covers the point. */
   public boolean contains(int pointX, int pointY) {
      // The rectangle is half-open: a 40-pixel-wide image at x 10 is hit from 10 to 49 but not at
      // 50. The drawing offset is ignored here, so a bobbing widget's hit area does not move.
      return this.active && this.image != null && pointX >= this.x && pointY >= this.y
            && pointX < this.x + this.image.getWidth() && pointY < this.y + this.image.getHeight();
   }

   public void tick(float seconds) {
   }

   protected Texture currentImage() {
      // Falls back to the base image when no selected image was given, so a latched widget without
      // one looks unchanged.
      return (this.selected || this.latched) && this.selectedImage != null ? this.selectedImage : this.image;
   }

   public void draw() {
      Texture current = this.currentImage();
      if (this.visible && this.active && current != null) {
         Draw.drawTexture(current, this.x + this.offsetX, this.y + this.offsetY, Graphics.TOP | Graphics.LEFT);
      }
   }
}
