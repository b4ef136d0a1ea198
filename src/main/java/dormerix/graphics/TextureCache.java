/*
 * Caches textures by resource path in a list, so a path is loaded from resources only until one
 * load succeeds. All three public getters reach one of two private loaders with identical logic:
 * return the cached entry whose name equals the path, or else load a new texture and append it. A
 * failed load returns null and caches nothing, so the next request for that path tries again.
 */
package dormerix.graphics;

import java.util.Vector;

public final class TextureCache {

   /**
    * Starts with room for 3 entries and grows by 2.
    */
   private static Vector cache = new Vector(3, 2);

   private static Texture getOrLoad(String path) {
      Texture texture;
      if ((texture = findCached(path)) != null) {
         return texture;
      } else {
         texture = new Texture();
         texture.name = path;
         int result = 0;

         try {
            result = texture.load(path, 0, 0, null, null);
         } catch (Exception e) {
            // treated as a failed load below
         }

         // Covers both a load that returned 0 and one that threw, since result stays 0.
         if (result == 0) {
            return null;
         } else {
            // Appended only after findCached missed, so these loaders never add a second entry for
            // the same path.
            cache.addElement(texture);
            return texture;
         }
      }
   }

   public static Texture acquireTexture(String path) {
      return getOrLoad(path);
   }

   public static Texture getTexture(String path) {
      return getOrLoad(path);
   }

   private static Texture createTexture(String path) {
      Texture texture;
      if ((texture = findCached(path)) != null) {
         return texture;
      } else {
         texture = new Texture();
         texture.name = path;
         int result = 0;

         try {
            result = texture.load(path, 0, 0, null, null);
         } catch (Exception e) {
            // treated as a failed load below
         }

         if (result == 0) {
            return null;
         } else {
            cache.addElement(texture);
            return texture;
         }
      }
   }

   public static Texture fetchTexture(String path) {
      return createTexture(path);
   }

   /**
    * Linear scan comparing names with equals; the first match wins and null means not cached.
    */
   private static Texture findCached(String path) {
      int count = cache.size();

      for(int i = 0; i < count; ++i) {
         if (((Texture)cache.elementAt(i)).name.equals(path)) {
            return (Texture)cache.elementAt(i);
         }
      }

      return null;
   }

   /**
    * Matches by reference, not by name, removes at most one entry and ignores a texture that is
    * not cached. A later request for the path loads it again.
    */
   public static void removeTexture(Texture texture) {
      int count = cache.size();

      for(int i = 0; i < count; ++i) {
         if (cache.elementAt(i) == texture) {
            cache.removeElementAt(i);
            return;
         }
      }

   }
}
