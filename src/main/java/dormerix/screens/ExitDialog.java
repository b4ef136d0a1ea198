package dormerix.screens;

import dormerix.core.GameState;
import dormerix.system.LayoutConstants;
import dormerix.system.MenuImages;
import dormerix.ui.Screen;

/**
 * Exit dialog on Exit button pressing.
 */
public final class ExitDialog extends TiledScreen {

    /**
     * Ctor.
     */
    public ExitDialog() {
        
        super(  LayoutConstants.margin, 
                LayoutConstants.rowHeight, 
                GameState.screenWidth - (LayoutConstants.margin << 1), 
                LayoutConstants.panelHeight );    


        reset();


       
        setItems( GameState.texts.lookup("TID_SURE_EXIT") );
        
        /* Setup soft keys. */
		setSoftKeys( MenuImages.ok, MenuImages.okSelected, 
					 MenuImages.cancel, MenuImages.cancelSelected );
        
    }


    /**
     * User pressed right soft key: back to the main menu.
     */
	public final boolean releaseRightSoft() {

		// Cancel opens a new MainMenu instead of returning to a previous screen.
		Screen.setActiveScreen( new MainMenu() );
	    
		return true;
	}

    /**
     * User pressed left soft key: exit.
     */
    public final boolean releaseLeftSoft() {

        // OK ends the application loop. No screen change follows it.
        GameState.stopRunning();

        return true;
    }    



    
}
