/*
 * Screen that splits a text into lines and draws them centered, with one image below the last
 * line. The whole block is centered vertically. The image is loaded in the constructor from
 * imagePath followed by "0.png".
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Screen that shows centered text lines with an image below them.
 */
public class TextMenu extends BackgroundScreen {

    /** Text blocks. */
    private Vector lines = new Vector();
    
    /** Images to display in this dialog. */
	private Texture[] images;
	private Texture image;

    
	/**
	 * Ctor.
	 */ 
	public TextMenu( String title, String text, int layoutFlags, String imagePath, int index )
	{
        super();
		super.fullRedraw = false;
		super.width  = GameState.screenWidth;
		super.height = GameState.screenHeight;

	    // The text is split at "+" characters and wrapped to the screen width.
	    lines = TextUtil.splitLines( text, "+", super.width );
    
	    setSoftKeys( MenuImages.ok, MenuImages.okSelected, 
					 MenuImages.cancel, MenuImages.cancelSelected );

    	boolean allLoaded = true;
		int i;

	    images = new Texture[ 1 ];
    	
    	try 
    	{
		    // This loop runs once, for index 0 only.
		    for( i = 0; i <= 0; ++i )
            {
	    	    images[i] = TextureCache.acquireTexture( (new StringBuffer()).append(imagePath).append(i).append(".png").toString() );
	        }

	    } catch (Exception ex) {
		}
    	
		// Any exception above leaves images[0] null, and this check finds it.
		for( i = 0; i <= 0; ++i )
        {
            if (images[i] == null) allLoaded = false;
        }
    	
    	// When the texture is missing, the same path is requested once more into a new array.
    	if (allLoaded == false)
        {
            images = new Texture[ 1 ];
		    images[0] = TextureCache.acquireTexture( (new StringBuffer()).append(imagePath).append(0).append(".png").toString() );
        }
	}
	 
	public final void layout() {

	}    
    
	public final void drawBackground() {

	}

	public void drawContent() {

        if ( images != null ) image = images[0];
        
		int lineHeight = GameState.mainFont.getLineHeight();

		// Centers the text lines and the image as one block. For example, height 320, line height
		// 20, three lines and a 100-pixel image give (320 - 60 - 100) / 2 = 80. The lines are
		// drawn at 80, 100 and 120.
		int offsetY = (height - 
                        lineHeight * (lines.size()) -
                        ( image != null ? image.getHeight() : 0)        
		              ) / 2;
        
        int lineY = 0;
        for ( int i = 0; i < lines.size(); ++i )
        {
            lineY = offsetY + i * lineHeight;
            TextUtil.drawText( (String)lines.elementAt(i), width >> 1, lineY, Graphics.TOP | Graphics.HCENTER, 0);
        }
        
        /* The image goes one line below the last text line. */
		if( image != null ) Draw.drawTexture( image, width >> 1, lineY + lineHeight, Graphics.TOP | Graphics.HCENTER );
	}
}
