package dormerix.system;

import dormerix.core.GameScreen;
import dormerix.core.GameState;
import dormerix.core.Logger;
import dormerix.graphics.Draw;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point.
 */
public class Application extends MIDlet implements Runnable {	
	
	/**
	 * Application instance. 
	 */
	private static Application instance = null;
	
	/**
	 * The Canvas instance.
	 */
	public static GameScreen canvas = new GameScreen();
	
	/**
	 * Application version
	 */
	public static String version = "1.0.0";
	
	/**
	 * Stays true for the process lifetime, so resuming after pauseApp never starts a second render
	 * thread.
	 */
	private static boolean started;
	
	/**
	 * Constructor
	 */
	public Application() {
		/*
		 * Store instance so that other modules can access it
		 */
		instance = this;
		// Replaces the canvas created by the static initializer, so everything uses this instance.
		canvas = new GameScreen();
		
		/* 
		 * Store version for references
		 */
		version = getProperty("MIDlet-Version", "1.0.0");
	}
	
	public static Application getInstance() {
		return instance;
	}
		
	/*
	 * (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public final void startApp() {
		// Any startup exception is swallowed, leaving whatever state was reached before it.
		try {

			GameState.screenWidth = canvas.getWidth();
			GameState.screenHeight = canvas.getHeight();
			
			// In landscape the canvas dimensions are stored swapped, so screen code lays out in
			// the rotated frame.
			if(GameState.isLandscape())
			{
				GameState.screenHeight = canvas.getWidth();
				GameState.screenWidth = canvas.getHeight();
			}
			// Draw is bound to the canvas graphics before GameState.init runs.
			Draw.setGraphics(canvas.getCanvasGraphics());
			Display.getDisplay(this).setCurrent(canvas);

			GameState.init();
			
			// one render thread; a resume after pauseApp only runs init again
			if (!started) {
				started = true;
				new Thread(this).start();
			}
		}
		catch( Exception e )
		{
		}
	}
	
	/**
	 * Reads the boolean value of the app property with the given name.
	 * @param name of the property whose value to read
	 * @return value of the property or false if the requested property was
	 * not found (security access denied, no such property, or the value is not "true")
	 */
	public final boolean getBooleanProperty(String name) {
		String value = readAppProperty(name);
		if (value != null) {
			// Only the exact, case-sensitive "true" counts. "TRUE", "yes" or an unset property all
			// give false.
			if (value.compareTo("true") == 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads the string value of the app property with the given name.
	 * @param name of the property whose value to read
	 * @param defaultValue value to return, if the property is not set / defined.
	 * @return string value of the requested property
	 */
	public final String getProperty(String name, String defaultValue) {
		String value = readAppProperty(name);
		return ((value == null) ? defaultValue : value);
	}
	
	private String readAppProperty(String name) {
		try {
			// Any exception from the platform, such as a security refusal, becomes null, so both
			// getters fall back.
			return this.getAppProperty(name);
		} catch (Exception e) {
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			// When running turns false, resources are released, the MIDlet is destroyed, and
			// getInstance returns null from then on.
			while( GameState.running )
				GameState.renderFrame();
	
			// Free resources
			GameState.release();
			
			// Notify MIDlet of destruction
			instance.notifyDestroyed();

			instance = null;
		} catch(Exception e) {
			// An exception ends the thread without release or notifyDestroyed.
			Logger.log(4, "Exception on update thread!" + e.getMessage());
			e.printStackTrace();
			System.out.println("run: Exception on update thread! " + e.getMessage());

		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp() {
		System.out.println("Application.pauseApp() ");
		try {
			System.out.println("               !!!!!!11pauseApp() ");
			GameState.pauseUpdates();
		}
		catch( Exception e )
		{
			
		}

		// This mirrors GameView.hideNotify. Held keys are cleared so a key down at pause does not
		// read as held after resume.
		canvas.visible = false;
		if(GameState.state != 3)
			if(Screen.getActiveScreen() != null)
				Screen.getActiveScreen().onHide();
		canvas.downHeld = false;
		canvas.upHeld = false;
		if(GameState.soundPlayer != null)
			GameState.soundPlayer.stopMusic();
	}

	public void destroyApp(boolean unconditional) {
		try
		{
			GameState.release();
		}
		catch( Exception e )
		{
		}
	}
	
}
