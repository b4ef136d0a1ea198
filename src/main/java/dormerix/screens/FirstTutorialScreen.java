/*
 * Shows the first tutorial page: a looping seven-frame animation over a tiled background, with
 * tutorial text scrolling below. tick picks the frame from elapsed time, and drawContent paints
 * background, frame, then text. The frame images depend on pointer support. The soft keys go back
 * to mode selection or on to a tutorial chosen by game mode.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import dormerix.system.MenuImages;
import dormerix.ui.BouncingTextList;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;

public final class FirstTutorialScreen extends BackgroundScreen {

	private Texture [] frames;

	private int frame = 0;
	
	private String message;
	private BouncingTextList textBox;
	
	public FirstTutorialScreen() {
		super();

		frames = new Texture[7];
		
		loadFrames();
		
		message = new String();
		message = GameState.texts.lookup("TID_TUT_SCREEN_1");
		
		// With a screen height of 320, the first argument is 106 << 1 = 212, two thirds down.
		// MenuImages.ok must already be loaded when this runs.
		textBox = new BouncingTextList(GameState.screenHeight/3 << 1, GameState.screenWidth, GameState.screenHeight/3 - MenuImages.ok.getHeight());
		textBox.setText(message);
		
		setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
	}

	public void drawContent() {
		drawBackground();
		
		Draw.drawTexture(frames[frame], GameState.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP );
		textBox.draw();
	}

	public void tick(float dt) {
		super.tick(dt);
		textBox.updateScroll(dt);
		// Advance the animation every 400 ms
		frame = (int)(getElapsed() * 1000) / 400;
		frame = frame % 7;		
	}
	
	public void drawBackground() {
		// Tile the background across the screen width
		drawLogo = false;
		int i = 0;
		int tileCount = 0;
		int tileWidth = MenuImages.backgrounds[0].getWidth();
		tileCount = GameState.screenWidth / tileWidth;	
		// Draws tileCount + 1 tiles so a partial last tile covers the rest: width 240 with tile
		// width 100 draws at 0, 100 and 200.
		for(i = 0; i <= tileCount; i++)
			Draw.drawTexture( MenuImages.backgrounds[0], i*tileWidth, 0, Graphics.TOP | Graphics.LEFT);		
	}
	
	private void loadFrames() {
		if ( GameState.hasPointerEvents )
		{
			for(int i=0; i < frames.length; i++) {
				frames[i] = TextureCache.acquireTexture("/menu/tutorial/tut1_" + (i+1) + ".png");
			}
		}
		else
		{
			for(int i=0; i < frames.length; i++) {
				frames[i] = TextureCache.acquireTexture("/menu/tutorial/tut1_" + (i+1) + "_notouch.png");
			}
		}
	}		
	
	public boolean releaseRightSoft() {
		Screen.setActiveScreen(new ModeSelectScreen());
		return true;
	}
	
	public boolean releaseLeftSoft() {
		if(dormerix.gameplay.GameState.gameMode == 1)
			Screen.setActiveScreen(new SecondTutorialScreen());
		else if(dormerix.gameplay.GameState.gameMode == 2)
		{
			Screen.setActiveScreen(new TutorialScreen());
		}
		return true;
	}
	
}
