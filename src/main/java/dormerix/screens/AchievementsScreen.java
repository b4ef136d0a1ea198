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
        
        String title = GameState.texts.lookup("TID_ACHIEVEMENTS"); 

        setSoftKeys( null, null, MenuImages.back, MenuImages.backSelected );

		icons = new Texture[2];
        
        icons[0] = TextureCache.acquireTexture("/menu/achi_ico.png");
		icons[1] = TextureCache.acquireTexture("/menu/achi_ico_n.png");        

        
        int tmpRect = icons[0].getWidth();

        int TOP = GameState.screenHeight / 2 - icons[0].getHeight();

        int xOffset = GameState.screenWidth / 2;

        int rTOP = TOP +  icons[0].getHeight() / 2 - MenuImages.arrowLeft.getHeight() / 2;
        int rX_left = xOffset - icons[0].getWidth()/2;
        
        rX_left = rX_left / 2;
        rX_left -= MenuImages.arrowLeft.getWidth() / 2;

        if (rX_left < 0)
            rX_left = 0;

        int rX_right = xOffset + icons[0].getWidth()/2;

        rX_right += ( GameState.screenWidth - (GameState.screenWidth/2 + icons[0].getWidth()/2) ) / 2; rX_right -= MenuImages.arrowLeft.getWidth() / 2;
        
        if (rX_right > GameState.screenWidth - MenuImages.arrowLeft.getWidth())
            rX_right = GameState.screenWidth - MenuImages.arrowLeft.getWidth();
        

        VerticalPointer arrowOneNext = new VerticalPointer( rX_right, rTOP, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101 );   
        arrowOneNext.setOwner( this );
        arrowOneNext.setAmplitude( 1.0f );
        addComponent( (Widget)arrowOneNext );

        VerticalPointer arrowOnePrev = new VerticalPointer( rX_left,  rTOP, MenuImages.arrowLeft,  MenuImages.arrowLeftSelected, 100 ); 
        arrowOnePrev.setOwner( this );
        arrowOnePrev.setAmplitude( -1.0f );
        addComponent( (Widget)arrowOnePrev );


		int gap = GameState.getFont( 0 ).getLineHeight();
        
        listTop = TOP +  icons[0].getHeight();
        int listH = GameState.screenHeight - MenuImages.ok.getHeight() - gap;
		listBottom = listH - GameState.getFont( 0 ).getLineHeight() / 4;
        
		this.listWidth = MenuImages.boxes[1].getWidth();
        
        list = new TextList( false, (GameState.screenWidth - listWidth)/2, listTop, listWidth, listBottom - listTop );
        
        refreshText();
    }

    private void refreshText() {
        progressText =  GameState.mainFont.mapString( "" + (currentIndex+1) + " / 15" );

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
        int TOP = GameState.screenHeight / 2 - icons[0].getHeight();      
        
        /* Draw achievement icon. */
        xOffset = (int)(xOffset - icons[0].getWidth()/2);

        if ( AchievementStore.isUnlocked(currentIndex) ) 
            Draw.drawTexture( icons[0],  xOffset, TOP, 20 );
        else
            Draw.drawTexture( icons[1],  xOffset, TOP, 20 );

        
        Draw.drawTexture( MenuImages.boxes[0], GameState.screenWidth / 2, TOP, 33 );   
        Draw.drawTexture( MenuImages.boxes[1], GameState.screenWidth >> 1, TOP + icons[0].getHeight(),  17 );
        
        TextUtil.drawText( progressText, GameState.screenWidth >> 1, TOP - GameState.getFont( 0 ).getLineHeight() - GameState.getFont( 0 ).getLineHeight() - GameState.getFont( 0 ).getLineHeight()/4, 33, 0 );
        TextUtil.drawText( titleText, GameState.screenWidth >> 1, TOP - GameState.getFont( 0 ).getLineHeight()/2, 33, 0 );
        
        list.draw();
    }

    /**
     * User pressed right soft key.
     */
	public final boolean releaseRightSoft() {

	    for ( int i = 0; i < 2; i++ ) {
	        TextureCache.removeTexture(icons[i]);
			icons[i] = null;
	    }
		
		icons = null;
		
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
		
		if ( currentIndex >= 15 ) 
			currentIndex = 0;
        
        refreshText();

        return true;
	}

	public final boolean releaseLeft() {
		--currentIndex;
		if( currentIndex < 0 )
			currentIndex = 14;
        refreshText();

		return true;
	}

    public final boolean releaseFire() {

        return false;
    }    
    
	public final boolean pressComponent( int component_id, boolean hold ) {

		if ( super.pressComponent( component_id, hold ) ) return true;

		if ( !hold ) {
			clearFocus();
	        if ( component_id == 100 ) { releaseLeft(); return true; }
	        else if ( component_id == 101 ) { releaseRight(); return true; }
		}
        
        return false;
	}


	public final void drawBackground() {
    	super.drawBackground();

    	int tmp = MenuImages.backgrounds[ 0 ].getWidth();
    	for ( int i = 0; i <= GameState.screenWidth /tmp; ++i )
        {
        	Draw.drawTexture( MenuImages.backgrounds[0], i * tmp, 0, 20);
        }
		
		Draw.drawTexture(  MenuImages.backgrounds[3],
						 0, 
						 GameState.screenHeight, 
						 36 );

		Draw.drawTexture(  MenuImages.backgrounds[2],
						 0, 
						 GameState.screenHeight - MenuImages.backgrounds[3].getHeight(), 
						 36 );

        Draw.drawTexture(  MenuImages.backgrounds[1], GameState.screenWidth/3, GameState.screenHeight/3, 33 );
        Draw.drawTexture(  MenuImages.backgrounds[1], (GameState.screenWidth/3)<<1, GameState.screenHeight/3, 33 );
	}

}
