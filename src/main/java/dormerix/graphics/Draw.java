/*
 * Forwards drawing calls to a single MIDP Graphics target that setGraphics must install before any
 * other method runs. flush hands the finished frame to the application's canvas.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;

public final class Draw {

   private static Graphics graphics = null;

   public static void setGraphics(Graphics target) {
      graphics = target;
   }

   public static void flush() {
      Application.canvas.flushScreen();
   }

   public static void setColor(int color) {
      graphics.setColor(color);
   }

   public static void fillRect(int width, int height) {
      graphics.fillRect(0, 0, width, height);
   }

   public static void clearRect(int width, int height) {
      // Fills with black and leaves the target's current color set to black.
      graphics.setColor(0);
      graphics.fillRect(0, 0, width, height);
   }

   public static void setClip(int x, int y, int width, int height) {
      graphics.setClip(x, y, width, height);
   }

   public static void drawTextureCentered(Texture texture, int x, int y) {
      // Anchor 0 means top-left, so half the image size is subtracted, e.g. a 40x20 image at (100,
      // 50) is drawn from (80, 40).
      graphics.drawImage(texture.image, x - texture.image.getWidth() / 2, y - texture.image.getHeight() / 2, 0);
   }

   public static void drawTexture(Texture texture, int x, int y, int anchor) {
      graphics.drawImage(texture.image, x, y, anchor);
   }

   public static void drawTextureRegion(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight, int x, int y, int anchor) {
      graphics.drawRegion(texture.image, srcX, srcY, srcWidth, srcHeight, 0, x, y, anchor);
   }

   // Draws the part of the texture between the relative coordinates (u0, v0) and (u1, v1).
   public static void drawScaledRegion(Texture texture, float x, float y, float u0, float v0, float u1, float v1) {
      if (texture == null) {
         return;
      }

      // After these steps u1 and v1 hold the width and height, e.g. a 200-wide texture with u0
      // 0.25 and u1 0.75 gives x 50 and width 100.
      u0 *= texture.getWidth();
      u1 = u1 * texture.getWidth() - u0;
      v0 *= texture.getHeight();
      v1 = v1 * texture.getHeight() - v0;
      graphics.drawRegion(texture.image, (int)u0, (int)v0, (int)u1, (int)v1, 0, (int)x, (int)y, 0);
   }
}
