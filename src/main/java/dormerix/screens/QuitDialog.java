package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;

/**
 * Quit dialog to leave the running game. Extends tiled screen.
 */
public final class QuitDialog extends TiledScreen {

    /**
     * Ctor. Setup screen and text components.
     */
    public QuitDialog() {
        
        super(  LayoutConstants.margin, 
                LayoutConstants.rowHeight, 
                GameState.screenWidth - (LayoutConstants.margin << 1), 
                LayoutConstants.panelHeight );    

        reset();

       
        setItems( GameState.texts.lookup("TID_SURE_QUIT") );
        
        /* Setup soft keys. */
		setSoftKeys( MenuImages.ok, MenuImages.okSelected, 
					 MenuImages.cancel, MenuImages.cancelSelected );
    }


    /**
     * User pressed left soft key: stop the game and go to the main menu.
     * @return true if handled
     */
	public final boolean releaseLeftSoft() {

		// The dialog is removed before the game state is changed.
		Screen.setActiveScreen( null );

        // The core GameState and the gameplay GameState are separate classes. Both are updated
        // here.
        GameState.state = 3;
        // paused is cleared too, so a game quit while paused does not stay paused.
        dormerix.gameplay.GameState.paused = false; 
        dormerix.gameplay.GameState.running = false;
        
        // Menu music is started before the main menu is shown.
        GameState.playMenuMusic();
        
        GameState.showMainMenu();
	    
		return true;
	}

}
