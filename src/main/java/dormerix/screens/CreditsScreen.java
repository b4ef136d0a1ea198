/*
 * Credits dialog built on TiledScreen. It joins the game title, version label, application version
 * and credits text into one string and hands it to setItems. The back soft key closes it when
 * there is a parent, and the background is a single row of tiles.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.system.Application;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

/**
 * Simple credits screen with single text block.
 */
public final class CreditsScreen extends TiledScreen {

    /**
     * Ctor. Setup screen and text components.
     */
    public CreditsScreen( Screen parent ) {

        // The panel is inset by the margin on both sides, so its width is the screen width minus
        // twice the margin.
        super(  LayoutConstants.margin, 
                LayoutConstants.rowHeight, 
                GameState.screenWidth - (LayoutConstants.margin << 1), 
                LayoutConstants.panelHeight, 
                true, 
                0, 
                false, 
                parent );

        reset();


        /* Game title. */
        String creditsText = "";
        creditsText += GameState.texts.lookup("GAME_TITLE");
        creditsText += '\u00ff';
        creditsText += "" + GameState.texts.lookup("GAME_VERSION");
        
        creditsText += GameState.mainFont.mapString( Application.version );
        
        creditsText += '\u00ff';
        creditsText += GameState.texts.lookup("TID_CREDITS_TEXT");

        setItems(creditsText);

        /* Setup soft keys. */
        setSoftKeys( null, null, MenuImages.back, MenuImages.backSelected );
        
    }


    /**
     * User pressed right soft key - close the screen.
     */
    public final boolean releaseRightSoft() {
        
        // Closing counts as handled only when a parent screen exists; dirty is set for the caller
        // to act on.
        if (parent != null) {
            dirty = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * User pressed left soft key - do nothing.
     */
    public final boolean releaseLeftSoft() {

        return false;
    }

    /* Update animated background. */
	public final void drawBackground() {

		int tileWidth = MenuImages.backgrounds[0].getWidth();

		// The inclusive bound draws one extra tile so a partial remainder at the right edge is
		// covered.
		for ( int i = 0; i <= GameState.screenWidth /tileWidth; ++i )
		{
			Draw.drawTexture( MenuImages.backgrounds[0], i * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
		}
	}


}
