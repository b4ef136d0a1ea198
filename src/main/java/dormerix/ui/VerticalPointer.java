package dormerix.ui;

import dormerix.graphics.Texture;

/**
 * An arrow that bobs left and right; the amplitude's sign gives the way it points (+1 right, -1 left).
 */
public class VerticalPointer extends HorizontalPointer {

   public VerticalPointer(int x, int y, Texture image, Texture selectedImage, int id) {
      super(x, y, image, selectedImage, id);
      this.sideways = true;
   }
}
