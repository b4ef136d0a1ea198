/*
 * Builds the options menu (sound toggle, credits, and reset unless GameState.state is 4) and
 * handles selections, rebuilding the labels after each one. Static members load and save the
 * configuration record, and reload texts when the chosen language differs from the loaded one.
 * Selecting the sound row toggles the SoundManager volume and starts music when sound was off.
 */
package dormerix.system;

import dormerix.core.GameState;
import dormerix.core.StringTable;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerSave;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MenuScreen;
import dormerix.screens.ResetGameScreen;
import dormerix.ui.Menu;
import dormerix.ui.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends MenuScreen {
	private static int ACTION_NEXT_LANGUAGE = -1;
	private static int ACTION_OPEN_CREDITS = 1;
	private static int ACTION_OPEN_RESET = 2;
	public static boolean soundEnabled = false;
	
	private static boolean extraOption = false;
	

	public static int languageIndex = 0;
	private static final String[] languageIds = { "TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE" };
	private static String savedName = new String();
	
	public OptionsScreen() {
		super();
		showLogo = true;
		refreshMenuItems();
		setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
	}
	
	public static void reloadTexts() {
		if(languageIndex != StringTable.selectedLanguage)
			GameState.texts = StringTable.load("/gameTexts.EEE", languageIndex);
		AchievementStore.refresh();
		CareerSave.resetDefaults();
	}
	
	/**
	 * Reads in the exact order saveConfiguration writes: two booleans, the volume, the name, then
	 * two ints. An empty store keeps the defaults and still returns true; any exception returns
	 * false.
	 */
	public static boolean loadConfiguration() {
		// Open record store for loading
		RecordStore r = RecordStore.openForRead("Configuration");
		try {

			// Open input stream
			DataInputStream ds = r.getInputStream();
			
			if(ds != null && ds.available() > 0) {
				// Stored sound flag (ignored)
				ds.readBoolean();
				extraOption = ds.readBoolean();
				SoundManager.currentVolume = ds.readInt();
				savedName = ds.readUTF();
				GameState.lastIndex = ds.readInt();
				GameState.lastValue = ds.readInt();
			}
			
			// Close input stream
			r.close();
		}
		catch(Exception e) {
			return false;
		}
		
		return true;
	}
	
	public static void saveConfiguration() {
		// Open record store for saving
		RecordStore r = RecordStore.openForWrite("Configuration");
		try {
			// Open output stream
			DataOutputStream ds = r.getOutputStream();

			// This first flag is skipped on load, so soundEnabled itself is not restored.
			ds.writeBoolean(soundEnabled);
			ds.writeBoolean(extraOption);
			ds.writeInt(SoundManager.currentVolume);
			ds.writeUTF(savedName);
			ds.writeInt(GameState.lastIndex);
			ds.writeInt(GameState.lastValue);
			// Close output stream
			r.close();
		}
		catch(IOException e) {
		}
		
	}
	
	private void refreshMenuItems() {
		clearItems();
		
		if (languageIndex != StringTable.selectedLanguage) {
			GameState.texts = StringTable.load("/gameTexts.EEE", languageIndex);
			setSoftKeys(MenuImages.ok, MenuImages.okSelected, MenuImages.back, MenuImages.backSelected);
		}
		
		// The first row shows SOUND_ON only while the player is enabled and the volume is
		// non-zero, else SOUND_OFF.
		if(GameState.soundPlayer.isEnabled() && SoundManager.currentVolume != 0) {
			if(SoundManager.currentVolume == SoundManager.maxVolume) {
				addItem(GameState.texts.lookup("TID_OPTIONS_SOUND_ON"));
			}
			else if(SoundManager.currentVolume == SoundManager.defaultVolume) {
				addItem(GameState.texts.lookup("TID_OPTIONS_SOUND_ON"));
			}
			else if(SoundManager.currentVolume == SoundManager.minVolume) {
				addItem(GameState.texts.lookup("TID_OPTIONS_SOUND_ON"));
			}
		}
		else
			addItem(GameState.texts.lookup("TID_OPTIONS_SOUND_OFF"));
		
		addItem(GameState.texts.lookup("TID_CREDITS"));
		// In state 4 the reset row is left out, so only the sound and credits rows exist.
		if(GameState.state != 4)
			addItem(GameState.texts.lookup("TID_RESETGAME"));
	}

	public void onItemSelected(int index) {
		if (index == 0) {
			// Captured before toggling so music starts only on an off-to-on change. Volume 0
			// becomes defaultVolume 100, wasEnabled is false, and the menu or in-game track plays.
			boolean wasEnabled = GameState.soundPlayer.isEnabled() && SoundManager.currentVolume != 0;
			GameState.soundPlayer.toggleVolume();
			if(GameState.soundPlayer.isEnabled()) {
				soundEnabled = true;
				if(!wasEnabled)
				{
					if(GameState.isInMenus())
						GameState.soundPlayer.playMidi("/mainmenu.mid");
					else GameState.soundPlayer.playMidi("/galaxy_3.mid");
				}
			}
			else soundEnabled = false;
		} else if (index == ACTION_OPEN_RESET) {
			Screen.setPendingScreen(new ResetGameScreen());
			Screen.getPendingScreen().setParent(this);
			dirty = true;
		} else if (index == ACTION_NEXT_LANGUAGE) {
			if(GameState.localeUnset)
				languageIndex++;
		}
		else if(index == ACTION_OPEN_CREDITS) {
			Screen.setPendingScreen(new CreditsScreen(this));
			Screen.getPendingScreen().setParent(this);
			dirty = true;
		}
		
		// Wrap the language index
		if (languageIndex < 0)
			languageIndex = GameState.texts.getLanguageCount() - 1;
		if (languageIndex >= GameState.texts.getLanguageCount())
			languageIndex = 0;
		
		// Rebuilt after every selection so the sound label and the language texts match the new
		// state.
		refreshMenuItems();
	}

	public boolean releaseRightSoft() {
		// Without a parent it returns false, leaving the key unhandled here.
		if (parent != null) {
			dirty = true;
			return true;
		} else
			return false;
	}

	public boolean releaseLeftSoft() {
		onItemSelected(selectedIndex);
		return true;
	}

	public boolean pressComponent(int id, boolean pressed) {
		// Presses and non-item ids go to the base menu. Only releasing an item id selects it, so
		// FIRST_ITEM + 1 opens credits.
		if (pressed || id < Menu.FIRST_ITEM) {
			return super.pressComponent(id, pressed);
		} else {
			onItemSelected(id - Menu.FIRST_ITEM);
			return true;
		}
	}
}
