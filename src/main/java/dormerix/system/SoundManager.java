/*
 * Plays one looping MIDI track at a time, with an active flag gating playback. The volume is a
 * static shared with the options screen and the saved configuration. toggleVolume switches between
 * silence and the default level, releasing every player when turning off. stopMusic and
 * resumeMusic pause and continue the current track without closing it.
 */
package dormerix.system;

import dormerix.core.GameState;
import dormerix.core.Logger;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Sound manager
 */
public final class SoundManager {
	/**
	 * Volume levels
	 */
	public static int maxVolume = 100;
	/**
	 * All three levels are 100, so toggleVolume moves the volume only between 0 and 100.
	 */
	public static int defaultVolume = 100;
	public static int minVolume = 100;
	
	public static int currentVolume = 0;
	
	private static final boolean[] enabled = { 
		true,
		true,
		true,
		true,
	};
	
	private boolean active = true;
	
	/* MIDI data name */
	private static final String midData[] = {
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid",
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid",
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid",
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid",
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid",
		"/antigravity.mid",	
		"/breakneck.mid",
		"/skiJump.mid"		
	};
	
	/* Player for midi */
	private Player player;
	
	/* Sound data for wave */
	private static final String wavData[] = {
		"/crowd_1.wav",
		"/snow_skate_1.wav",
		"/snow_skate_2.wav",
		"/beep_start_1.wav",
		"/beep_start_2.wav"
	};
	
	private Player[] players = new Player[15];
	
	/*
	 * Basic Methods.
	 */
	public SoundManager() {
	}
	
	/* Enabler/disablers */
	public final void enable() { active = true; }
	public final void disable() { active = false; }
	public final boolean isEnabled() { return active; }
		
	public final void playMidi(String midi) {
		System.out.println("SOUND TO LAUNCH: " + midi);
		// When inactive, the current track, if any, is left as it is.
		if(!active) {
			return;
		}
		try {
			System.out.println("SOUND NAME: " + midi);
			// The previous track is stopped and closed first, so this method keeps at most one
			// music player open.
			if(player != null) {
				player.stop();
				player.close();
				player = null;
			}

			 player = Manager.createPlayer(getClass().getResourceAsStream(midi), "audio/midi" );
			
			 // it loops forever
			 player.setLoopCount(-1);
			 player.start();

			 VolumeControl control = (VolumeControl) player.getControl("VolumeControl");

			 if (control != null) {
				 control.setLevel(currentVolume);
				 } 
		}
		catch(Exception e) {
			e.printStackTrace();
			Logger.log(2, "Playing mid failed");
		}
	}
		
		public final void stopMusic() {
			try
			{
				if(player != null)
					player.stop();
			}
			catch(Exception e) {}
		}
	public final void resumeMusic() {
			try
			{
				if(player != null)
					player.start();
			}
			catch(Exception e) {}
	}	
	public final void releaseAll() {
			
			try {
				if(player != null)
					{
						player.stop();
						player.close();
						player = null;
					}
			}
			catch (Exception e) {}
			
			// Each slot has its own try, so one failing player does not stop the others from being
			// closed.
			for (int i=0; i<players.length; i++) {
				try {
					if(players[i] != null)
					{
						players[i].stop();
						players[i].close();
						players[i] = null;
					}
				}
				catch (Exception e) {}
			}
	}
		
		public final boolean supportsMixing() {
			try {
				// A missing property makes compareTo throw on null, and the catch turns that into
				// false.
				return System.getProperty("supports.mixing").compareTo("true") == 0;
			} catch (Exception e) {
				return false;
			}
		}
	public final void toggleVolume() {

		// Volume 0 turns sound on at defaultVolume and applies it to any current track. A volume
		// equal to defaultVolume turns sound off. Any other value is left unchanged.
		if(currentVolume == 0) {
			active = true;
			currentVolume = defaultVolume;
			if(player != null)
			{
				VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
				if(control != null)
					control.setLevel(currentVolume);
			}
		}
		else if(defaultVolume == currentVolume) {
			// Releases the shared GameState player, not necessarily this instance, before marking
			// this one inactive.
			GameState.soundPlayer.releaseAll();
			active = false;
			currentVolume = 0;
		}
	}
}
