/*
 * Third tutorial screen. It cycles six animation frames at the top of the screen above a scrolling
 * text box. tick() advances both the frame and the scroll. The right soft key opens
 * FirstTutorialScreen. The left soft key starts the level, but only in gameplay mode 2.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.gameplay.CareerSave;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.BouncingTextList;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

/**
 * Third tutorial screen.
 */
public final class TutorialScreen extends BackgroundScreen {

    /** Current animation frame. */
    private int frameIndex = 0;

    /** Animation frames. */
	private Texture[] frames = new Texture[6];
    
	/** A scrollable text block to display tutorial text. */
	private BouncingTextList textBox;
    
    /** Tutorial text. */
	private String message = new String();
    

    public TutorialScreen() {
   
		// Constructing the screen clears the pending survival tutorial flag.
		CareerSave.survivalTutorialPending = false;

    	loadFrames();

    	message = GameState.texts.lookup("TID_TUT_SCREEN_3");

		// Shift binds looser than division, so the box top is (screenHeight / 3) * 2. With a
		// height of 320 that is 106 << 1 = 212. The box height is a third of the screen minus the
		// OK button height.
		textBox = new BouncingTextList( GameState.screenHeight/3 << 1, 
                                        GameState.screenWidth, 
                                        GameState.screenHeight/3 - MenuImages.ok.getHeight() );
        
        textBox.setText(message);

        setSoftKeys( MenuImages.ok, MenuImages.okSelected, 
                        MenuImages.back, MenuImages.backSelected );
    }   


    public final void drawContent() {
        
        // drawContent paints the background itself before the frame and the text.
        drawBackground();
        
		Draw.drawTexture( frames[frameIndex], GameState.screenWidth/2, 0, Graphics.HCENTER | Graphics.TOP );
        textBox.draw();
    }


    public final void tick( float dt ) {

        super.tick( dt );

        textBox.updateScroll( dt );

		// Shows a new frame every 400 ms and repeats after six frames. For example, 2.5 s elapsed
		// gives 2500 / 400 = 6, and 6 % 6 = 0.
		frameIndex = (int)( getElapsed() * 1000.0f) / 400;
		frameIndex %= 6;
    }

    public final void drawBackground() {
        fullRedraw = false;
            
        int tileWidth = MenuImages.backgrounds[ 0 ].getWidth();

        for ( int i = 0; i <= GameState.screenWidth/tileWidth; ++i ) {
            Draw.drawTexture( MenuImages.backgrounds[ 0 ], i * tileWidth, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    private void loadFrames() {
    	for (int i = 0; i < frames.length; i++) {
    		// The files are numbered from 1, so frames[0] is tut3_1.png and frames[5] is
    		// tut3_6.png.
    		frames[i] = TextureCache.acquireTexture("/menu/tutorial/tut3_" + (i+1) + ".png");
    	}
    }
    
	public final boolean releaseRightSoft() {
	    
		Screen.setActiveScreen( new FirstTutorialScreen() );
	    
		return true;
	}    

	public final boolean releaseLeftSoft() {
        
        // Outside gameplay mode 2 the key is still reported as handled, but nothing happens.
        if ( dormerix.gameplay.GameState.gameMode == 2 ) 
        {
            GameState.getActiveScene().loadAssets();
	
	        GameState.getActiveScene().load( "/level.lrs" );		
	        GameState.getActiveScene().load( "/level.lrs" );		
	        GameState.getActiveScene().load( "/level.lrs" );		
	        GameState.getActiveScene().load( "/level.lrs" );		
	
		    GameState.getActiveScene().start();
            
            // Assets and level are loaded and the scene is started before the state changes and
            // running is set.
            GameState.state   = 4;
            dormerix.gameplay.GameState.running = true;
            
            dirty = true;
	    }        
      
        return true;
    }
}
