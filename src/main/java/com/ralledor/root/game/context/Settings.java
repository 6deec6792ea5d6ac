/*
 * Loads the sound, vibration and unlocked-episode values once, when constructed. Absent keys
 * default to on, on and episode 1. Callers change the public fields and must call save to keep
 * them, which Navigator does when a game scene is left.
 */
package com.ralledor.root.game.context;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings, kept in SharedPreferences.
 */
public class Settings {

	public boolean soundOn;
	public boolean vibrationOn;
	public int unlockedEpisode;
	private final SharedPreferences prefs;

	public Settings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		soundOn = prefs.getBoolean("soundOn", true);
		vibrationOn = prefs.getBoolean("vibrationOn", true);
		unlockedEpisode = prefs.getInt("unlockedEpisode", 1);
	}

	public void save() {
		prefs.edit().putBoolean("soundOn", soundOn).putBoolean("vibrationOn", vibrationOn)
				.putInt("unlockedEpisode", unlockedEpisode).apply();
	}
}
