/*
 * Loads the menu textures into static fields that screens read directly, such as the soft key
 * images and the first background the tutorial screens tile. loadImages must succeed before those
 * screens are built, since they read fields like ok without null checks. Some paths are loaded
 * without keeping the result.
 */
package dormerix.system;

import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;

public final class MenuImages {
	public static Texture button = null;
	public static Texture buttonSelected = null;
	public static Texture arrowLeft = null;
	public static Texture arrowRight = null;
	public static Texture arrowLeftSelected = null;
	public static Texture arrowRightSelected = null;
	public static Texture arrowUp = null;
	public static Texture arrowDown = null;
	public static Texture arrowUpSelected = null;
	public static Texture arrowDownSelected = null;
	public static Texture boxUnder = null;
	public static Texture logo = null;
	public static Texture back = null;
	public static Texture ok = null;
	public static Texture cancel = null;
	public static Texture pause = null;
	public static Texture backSelected = null;
	public static Texture okSelected= null;
	public static Texture cancelSelected= null;

	/* backgrounds */
	public static Texture[] backgrounds = new Texture[4];
	/* Box images */
	/* [0] Green box
	 * [1] Tutorial background */
	public static Texture[] boxes = new Texture[2];

	/**
	 * Returns false on the first exception. Fields assigned before it keep their textures and the
	 * rest stay null, so a partial load is possible.
	 */
	public static boolean loadImages() {
		
		try {
		
			// A few images use acquireTexture and the rest fetchTexture. Each stored result is
			// what the field later holds.
			boxUnder = TextureCache.acquireTexture("/menu/box_under.png");
			TextureCache.acquireTexture("/menu/1_bg_a.png");
			button = TextureCache.fetchTexture("/menu/button2.png");
			buttonSelected = TextureCache.fetchTexture("/menu/button2_s.png");
			TextureCache.fetchTexture("/menu/button2.png");

			arrowLeft = TextureCache.fetchTexture("/menu/arrow_l.png");
			arrowRight = TextureCache.fetchTexture("/menu/arrow_r.png");
			arrowLeftSelected = TextureCache.fetchTexture("/menu/arrow_l_s.png");
			arrowRightSelected = TextureCache.fetchTexture("/menu/arrow_r_s.png");
			
			arrowUp = TextureCache.fetchTexture("/menu/arrow_u.png");
			arrowDown = TextureCache.fetchTexture("/menu/arrow_d.png");
			arrowUpSelected = TextureCache.fetchTexture("/menu/arrow_u_s.png");
			arrowDownSelected = TextureCache.fetchTexture("/menu/arrow_d_s.png");		
			
			logo = TextureCache.fetchTexture("/menu/logo.png");
			TextureCache.acquireTexture("/menu/lock.png");
			
			back = TextureCache.fetchTexture("/menu/back.png");
			ok = TextureCache.fetchTexture("/menu/ok.png");
			cancel = TextureCache.fetchTexture("/menu/cancel.png");
			pause = TextureCache.fetchTexture("/menu/pause.png");
			backSelected = TextureCache.fetchTexture("/menu/back_s.png");
			okSelected= TextureCache.fetchTexture("/menu/ok_s.png");
			cancelSelected = TextureCache.fetchTexture("/menu/cancel_s.png");
			TextureCache.fetchTexture("/menu/pause_s.png");

			// The four numbered backgrounds fill slots 0 to 3 in order; the tutorial screens tile
			// slot 0.
			backgrounds[0] = TextureCache.fetchTexture("/menu/1_bg.png");
			backgrounds[1] = TextureCache.fetchTexture("/menu/2_bg.png");
			backgrounds[2] = TextureCache.fetchTexture("/menu/3_bg.png");
			backgrounds[3] = TextureCache.fetchTexture("/menu/4_bg.png");
			
			// Filled in the slot order described at the field.
			boxes[0] = TextureCache.fetchTexture("/menu/green_box.png"); 
			boxes[1] = TextureCache.fetchTexture("/menu/tutorial_bg.png");
			
		} catch (Exception e) {
			return false;
		}									
		return true;
	}
}
