/*
 * A full-screen game canvas that records pointer support into GameState and points drawing at its
 * new buffer when the size changes. Hiding pauses updates, notifies the active screen, clears held
 * keys and stops music. Showing resumes updates and music. Held up/down state merges the flags
 * with polled key states.
 */
package dormerix.system;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameView extends GameCanvas {

	public boolean resumePending = true;
	
	public boolean visible = true;
	protected boolean upHeld = false;
	protected boolean downHeld = false;
	
	public GameView() {
		super(false);

		setFullScreenMode(false); 
		setFullScreenMode(true);
		
		GameState.hasPointerEvents = hasPointerEvents();
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify() {
		
		visible = false;
		// State 3 skips onHide; every other state tells the active screen, if there is one, that
		// it is hidden.
		if(GameState.state != 3)
			if(Screen.getActiveScreen() != null)
				Screen.getActiveScreen().onHide();
		
		GameState.pauseUpdates();
		
		downHeld = false;
		upHeld = false;
		
		if(GameState.soundPlayer != null)
			GameState.soundPlayer.stopMusic();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	protected void showNotify() {
		visible = true;
		
		// resumePending starts true and is cleared after the first show, so music resumes only on
		// later shows.
		if(GameState.soundPlayer != null && resumePending == false)
			GameState.soundPlayer.resumeMusic();
		
		GameState.resumeUpdates();
		resumePending = false;
	}
	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Displayable#sizeChanged(int, int)
	 */
	protected void sizeChanged(int w, int h) {
		// A new size comes with a new screen buffer: draw into that one.
		Draw.setGraphics(getCanvasGraphics());
	}

	public final Graphics getCanvasGraphics() {
		return super.getGraphics();
	}
	
	public final void flushScreen() {
		super.flushGraphics();
	}
	
	public final boolean isUpHeld() {
		// Either the flag or the polled key state is enough for the key to count as held.
		if(upHeld == true || (super.getKeyStates() & UP_PRESSED) != 0)
			return true;
		else
			return false;
	}
	
	public final boolean isDownHeld() {
		if(downHeld == true || (super.getKeyStates() & DOWN_PRESSED) != 0)
			return true;
		else
			return false;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#getGameAction(int)
	 */
	public int getGameAction(int keyCode) {
		return super.getGameAction(keyCode);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Displayable#isShown()
	 */
	public boolean isShown() {
		return super.isShown();
	}	
}
