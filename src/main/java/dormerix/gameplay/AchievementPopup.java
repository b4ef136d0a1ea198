/*
 * Queues achievement notifications and shows them one at a time as a banner drawn near the bottom
 * of a 700-unit-tall layout. show starts a popup at once when none is running and otherwise
 * appends the index to a first-in, first-out queue. update runs each frame and measures the time
 * since startPopup stamped startTime. After 2000 ms it starts the next queued index, or clears
 * startTime when the queue is empty. init must run first so the banner texture and its position
 * exist.
 */
package dormerix.gameplay;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class AchievementPopup {

   /**
    * Holds Slot entries in arrival order; element 0 is always the next one shown.
    */
   private static Vector queue = new Vector();
   /**
    * Zero means no popup is running; any other value is the time the current one started.
    */
   private static long startTime = 0L;
   private static float popupY;
   private static float popupHeight;
   private static Texture popupImage = null;
   private static String popupText = new String();

   public static void init() {
      startTime = 0L;
      popupImage = TextureCache.getTexture("/menu/achievement_popup.png");
      popupHeight = 130.0F;
      // 700 - 130 = 570, so the banner's bottom edge sits at layout y 700 before scaling.
      popupY = 700.0F - popupHeight;
   }

   public static void update() {
      if (startTime > 0L) {
         long elapsed;
         if ((elapsed = GameState.now() - startTime) > 2000L) {
            // Show the next queued achievement, if any.
            if (queue.size() > 0) {
               // Starting the next popup restamps startTime, so the queued one gets its own full
               // display time.
               int nextIndex = ((Slot)queue.elementAt(0)).index;
               queue.removeElementAt(0);
               startPopup(nextIndex);
               return;
            }
            startTime = 0L;
            return;
         }

         float visibility = 0.0F;
         // Visibility ramps linearly over the first 300 ms, e.g. 150 ms gives 0.5, but only full
         // visibility draws the banner.
         if (elapsed <= 300L) {
            visibility = elapsed / 300.0F;
         } else if (elapsed <= 2500L) {
            visibility = 1.0F;
         } else if (elapsed <= 2800L) {
            visibility = 1.0F - (elapsed - 2500L) / 300.0F;
         } else if (elapsed <= 3000L) {
            visibility = 0.0F;
         }

         if (visibility == 1.0F) {
            // Sum of the popup's top and bottom edge; halved below to get its center.
            float topPlusBottom = Renderer.offsetY + popupY * dormerix.gameplay.GameState.screenScale + (Renderer.offsetY + (popupY + popupHeight) * dormerix.gameplay.GameState.screenScale);
            Draw.drawTexture(popupImage, GameState.screenWidth / 2, (int)(topPlusBottom / 2.0F), Graphics.HCENTER | Graphics.VCENTER);
            TextUtil.drawText(popupText, GameState.screenWidth / 2, (int)(topPlusBottom / 2.0F), Graphics.HCENTER | Graphics.VCENTER, 0);
         }

      }
   }

   /**
    * Queued entries wait until update finds the running popup has expired.
    */
   public static void show(int achievementIndex) {
      if (startTime > 0L) {
         Slot slot = new Slot();
         slot.index = achievementIndex;
         queue.addElement(slot);
      } else {
         startPopup(achievementIndex);
      }
   }

   private static void startPopup(int achievementIndex) {
      startTime = GameState.now();
      // For indices of 100 and above, popupText keeps the previous popup's text.
      if (achievementIndex < 100) {
         popupText = GameState.texts.lookup(new StringBuffer("TID_ACHI_NAME_").append(achievementIndex).toString());
      }

   }
}
