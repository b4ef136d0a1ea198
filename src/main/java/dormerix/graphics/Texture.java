/*
 * Wraps one loaded MIDP Image together with the resource path that TextureCache stores in name and
 * uses as its lookup key. load reports success as 1 and failure as 0 instead of throwing, and the
 * size getters read the image directly.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class Texture {

   public String name;
   public Image image = null;
   private int[] palette = null;
   private int width;
   private int height;
   private Image[] frames;
   private static int frameLimit = 10;


   public static void resetFrameLimit() {
      frameLimit = 0;
   }

   public Texture() {
      this.name = new String("");
      this.image = null;
      this.frames = null;
      this.palette = null;
   }

   /**
    * Returns 0 after printing the path when createImage throws or yields null, leaving the fields
    * unchanged; otherwise records the size and image and returns 1.
    */
   public final int load(String path, int regionX, int regionY, int[] sourceColors, int[] targetColors) {
      Image loaded;
      try {
         loaded = Image.createImage(path);
      } catch (Exception e) {
         System.out.println(new StringBuffer("EXCEPTION: Image.createImage !!!").append(path).toString());
         return 0;
      }

      if (loaded == null) {
         System.out.println(new StringBuffer("EXCEPTION: Image.createImage !!!").append(path).toString());
         return 0;
      } else {
         this.width = loaded.getWidth();
         this.height = loaded.getHeight();
         this.image = loaded;
         return 1;
      }
   }

   /**
    * Reads the image directly, so it throws NullPointerException when no load has succeeded.
    */
   public final int getWidth() {
      return this.image.getWidth();
   }

   public final int getHeight() {
      return this.image.getHeight();
   }
}
