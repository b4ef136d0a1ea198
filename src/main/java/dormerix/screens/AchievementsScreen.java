/*
 * Shows one achievement at a time: its colored or grayed icon, its number, its title and its
 * description. Left and right move through the achievements and wrap at the ends. The constructor
 * lays out two arrow widgets and a text list around an icon whose bottom edge sits at the vertical
 * middle of the screen. drawContent recomputes the same positions each frame. currentIndex is
 * static, but every constructor call resets it to 0. The icons are released when the screen is
 * closed with the right soft key, and activate() loads them again.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextUtil;
import dormerix.gameplay.AchievementStore;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.TextList;
import dormerix.ui.VerticalPointer;
import dormerix.ui.Widget;
import javax.microedition.lcdui.Graphics;

/**
 * Achievements screen: setup components, get acheivements status from
 * {@link AchievementStore} and display this to user. User can navigate
 * through all achievements.
 */
public final class AchievementsScreen extends BackgroundScreen {

    /** Index of currently displayed achievement. */
    private static int currentIndex = 0;
    
    /** Achievement description text top position. */
    private int listTop = 0;

    /** Achievement description text bottom position. */
    private int listBottom = 0;
    
    /** Achievement description text width. */
    private int listWidth = 0;
    
    /** Description text list. */
    private TextList list;
    
    /** Achievement status text . */
    private String progressText;

    /** Achievement title text . */    
    private String titleText;

    /** Achievement icons [colored / grayed]. */    
	private Texture[] icons = null;
    

    /**
     * Reloads the icons if they were released.
     */
    public final void activate() {
        super.activate();
        // The icons are null only after releaseRightSoft, so an open screen keeps the textures it
        // already has.
        if (icons == null) {
            icons = new Texture[2];
            icons[0] = TextureCache.acquireTexture("/menu/achi_ico.png");
            icons[1] = TextureCache.acquireTexture("/menu/achi_ico_n.png");
        }
    }

    /**
     * Ctor. Setup layout and components.
     */
    public AchievementsScreen() {
        
        currentIndex = 0;
        fullRedraw = false;
        

        setSoftKeys( null, null, MenuImages.back, MenuImages.backSelected );

		icons = new Texture[2];
        
        icons[0] = TextureCache.acquireTexture("/menu/achi_ico.png");
		icons[1] = TextureCache.acquireTexture("/menu/achi_ico_n.png");        

        

        // Moves the icon up by its own height, so its bottom edge lies at the middle of the
        // screen.
        int iconTop = GameState.screenHeight / 2 - icons[0].getHeight();

        int xOffset = GameState.screenWidth / 2;

        // Centers the arrow image vertically on the icon.
        int arrowTop = iconTop +  icons[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        // Places the left arrow halfway between the screen's left edge and the icon's left edge,
        // then shifts it left by half the arrow width. For example, with a screen width of 240,
        // icon width 80 and arrow width 16: (120 - 40) / 2 - 8 = 32.
        int leftArrowX = xOffset - icons[0].getWidth()/2;
        
        leftArrowX = leftArrowX / 2;
        leftArrowX -= MenuImages.arrowLeft.getWidth() / 2;

        if (leftArrowX < 0)
            leftArrowX = 0;

        int rightArrowX = xOffset + icons[0].getWidth()/2;

        // Mirrors this on the right. With the same numbers: 160 + (240 - 160) / 2 - 8 = 192. The
        // result is clamped so the arrow stays fully on screen.
        rightArrowX += ( GameState.screenWidth - (GameState.screenWidth/2 + icons[0].getWidth()/2) ) / 2; rightArrowX -= MenuImages.arrowLeft.getWidth() / 2;
        
        if (rightArrowX > GameState.screenWidth - MenuImages.arrowLeft.getWidth())
            rightArrowX = GameState.screenWidth - MenuImages.arrowLeft.getWidth();
        

        // Widget IDs 101 and 100 are the keys that pressRight, pressLeft and pressComponent use to
        // find these arrows.
        VerticalPointer nextArrow = new VerticalPointer( rightArrowX, arrowTop, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101 );   
        nextArrow.setOwner( this );
        nextArrow.setAmplitude( 1.0f );
        addComponent( nextArrow );

        VerticalPointer previousArrow = new VerticalPointer( leftArrowX,  arrowTop, MenuImages.arrowLeft,  MenuImages.arrowLeftSelected, 100 ); 
        previousArrow.setOwner( this );
        previousArrow.setAmplitude( -1.0f );
        addComponent( previousArrow );


		int gap = GameState.getFont( 0 ).getLineHeight();
        
        // The description area starts at the icon's bottom edge. It ends one line height above the
        // OK button height from the screen bottom, less another quarter line.
        listTop = iconTop +  icons[0].getHeight();
        int listH = GameState.screenHeight - MenuImages.ok.getHeight() - gap;
		listBottom = listH - GameState.getFont( 0 ).getLineHeight() / 4;
        
		this.listWidth = MenuImages.boxes[1].getWidth();
        
        // The list is as wide as the lower box image and centered horizontally, so its text lines
        // up with that box.
        list = new TextList( false, (GameState.screenWidth - listWidth)/2, listTop, listWidth, listBottom - listTop );
        
        // Filled here so the first drawContent already has the progress, title and description
        // text.
        refreshText();
    }

    private void refreshText() {
        // Builds a counter such as "3 / 15" when currentIndex is 2.
        progressText =  GameState.mainFont.mapString( "" + (currentIndex+1) + " / 15" );

        // The text keys are formed from the index, for example "TID_ACHI_NAME_2" and
        // "TID_ACHI_TEXT_2".
        titleText = GameState.texts.lookup( "TID_ACHI_NAME_" + currentIndex );


		list.setText(  GameState.mainFont.mapString( "  " ) + GameState.texts.lookup( "TID_ACHI_TEXT_" + currentIndex ) );
    }


	public final void reset() {

    }

    /**
     * Render achievement icon, preview box, description text and post box.
     */
    public final void drawContent() {

        int xOffset = GameState.screenWidth / 2;
        int iconTop = GameState.screenHeight / 2 - icons[0].getHeight();      
        
        /* Draw achievement icon. */
        xOffset = xOffset - icons[0].getWidth()/2;

        // Index 0 is the colored icon and index 1 the grayed one.
        if ( AchievementStore.isUnlocked(currentIndex) ) 
            Draw.drawTexture( icons[0],  xOffset, iconTop, Graphics.TOP | Graphics.LEFT );
        else
            Draw.drawTexture( icons[1],  xOffset, iconTop, Graphics.TOP | Graphics.LEFT );

        
        // The upper box is drawn with its bottom at the icon's top edge. The lower box is drawn
        // with its top at the icon's bottom edge, around the description list.
        Draw.drawTexture( MenuImages.boxes[0], GameState.screenWidth / 2, iconTop, Graphics.BOTTOM | Graphics.HCENTER );   
        Draw.drawTexture( MenuImages.boxes[1], GameState.screenWidth >> 1, iconTop + icons[0].getHeight(),  Graphics.TOP | Graphics.HCENTER );
        
        // The counter ends 2.25 line heights above the icon, and the title ends half a line above
        // it.
        TextUtil.drawText( progressText, GameState.screenWidth >> 1, iconTop - GameState.getFont( 0 ).getLineHeight() - GameState.getFont( 0 ).getLineHeight() - GameState.getFont( 0 ).getLineHeight()/4, Graphics.BOTTOM | Graphics.HCENTER, 0 );
        TextUtil.drawText( titleText, GameState.screenWidth >> 1, iconTop - GameState.getFont( 0 ).getLineHeight()/2, Graphics.BOTTOM | Graphics.HCENTER, 0 );
        
        list.draw();
    }

    /**
     * User pressed right soft key.
     */
	public final boolean releaseRightSoft() {

	    // Frees both icon textures. Setting the array to null is what makes activate() load them
	    // again.
	    for ( int i = 0; i < 2; i++ ) {
	        TextureCache.removeTexture(icons[i]);
			icons[i] = null;
	    }
		
		icons = null;
		
		// Closing counts as handled only when there is a parent screen to go back to.
		if ( parent != null ) 
	    {
	 	    dirty = true;
		    return true;    
        } else {
            return false;
        }
	}

    /**
     * User pressed left soft key.
     */
    public final boolean releaseLeftSoft() {
        return false;
    }


	/**
	 * Pressing only highlights the arrow. The step itself happens in releaseLeft.
	 */
	public final boolean pressLeft() {

       Widget component = findComponent( 100 );
       
       if( component != null ) { component.setSelected( true ); return true; }
	   
       return false;
	}

    public final boolean pressRight() {

		Widget component = findComponent( 101 );
		
		if ( component != null ) { component.setSelected( true ); return true; }
        
        return false;
	}

	public final boolean releaseRight() {

		currentIndex++;
		
		// Wraps from the last achievement back to the first.
		if ( currentIndex >= AchievementStore.COUNT ) 
			currentIndex = 0;
        
        refreshText();

        return true;
	}

	public final boolean releaseLeft() {
		--currentIndex;
		// Wraps from the first achievement to the last.
		if( currentIndex < 0 )
			currentIndex = AchievementStore.COUNT - 1;
        refreshText();

		return true;
	}

    public final boolean releaseFire() {

        return false;
    }    
    
	public final boolean pressComponent( int id, boolean pressed ) {

		// The base screen handles the event first. Only a release of an arrow widget changes the
		// achievement, after focus is cleared.
		if ( super.pressComponent( id, pressed ) ) return true;

		if ( !pressed ) {
			clearFocus();
	        if ( id == 100 ) { releaseLeft(); return true; }
	        else if ( id == 101 ) { releaseRight(); return true; }
		}
        
        return false;
	}


	public final void drawBackground() {
    	super.drawBackground();

    	int tileWidth = MenuImages.backgrounds[ 0 ].getWidth();
    	// The inclusive bound adds one more tile to cover a partial remainder. For example, a
    	// width of 240 with 100-pixel tiles draws tiles at 0, 100 and 200.
    	for ( int i = 0; i <= GameState.screenWidth /tileWidth; ++i )
        {
        	Draw.drawTexture( MenuImages.backgrounds[0], i * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
        }
		
		// Image 3 sits on the bottom edge, and image 2 is stacked directly above it.
		Draw.drawTexture(  MenuImages.backgrounds[3],
						 0, 
						 GameState.screenHeight, 
						 Graphics.BOTTOM | Graphics.LEFT );

		Draw.drawTexture(  MenuImages.backgrounds[2],
						 0, 
						 GameState.screenHeight - MenuImages.backgrounds[3].getHeight(), 
						 Graphics.BOTTOM | Graphics.LEFT );

        // Image 1 is drawn twice, at one third and two thirds of the width, with its bottom at one
        // third of the height.
        Draw.drawTexture(  MenuImages.backgrounds[1], GameState.screenWidth/3, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER );
        Draw.drawTexture(  MenuImages.backgrounds[1], (GameState.screenWidth/3)<<1, GameState.screenHeight/3, Graphics.BOTTOM | Graphics.HCENTER );
	}

}
