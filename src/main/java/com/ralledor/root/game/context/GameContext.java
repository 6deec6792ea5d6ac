/*
 * Carries the Android context to code that writes preferences or files, such as ProfileSaver and
 * Profiler.
 */
package com.ralledor.root.game.context;

import android.content.Context;

/**
 * The Android context that saved progress and the profile are written through.
 */
public class GameContext {

	public final Context context;

	public GameContext(Context context) {
		this.context = context;
	}
}
