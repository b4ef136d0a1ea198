package dormerix.ui;

import dormerix.graphics.Texture;

/**
 * An arrow that bobs up and down; the amplitude's sign gives the way it points (+1 up, -1 down).
 */
public class HorizontalPointer extends Widget {
   private float amplitude = 1.0F;
   /** Set by VerticalPointer: the arrow bobs left and right (+1 right, -1 left). */
   protected boolean sideways = false;
   private float time = 0.0F;

   public HorizontalPointer(int x, int y, Texture image, Texture selectedImage, int id) {
      super(x, y, image, selectedImage, id);
   }

   public void setAmplitude(float amplitude) {
      this.amplitude = amplitude;
   }

   public void tick(float seconds) {
      this.time += seconds;
      int bob = (int)(this.amplitude * 4.0F * Math.abs(Math.sin(this.time * 5.0F)));
      if (this.sideways) {
         this.offsetX = bob;
      } else {
         this.offsetY = -bob;
      }
   }
}
