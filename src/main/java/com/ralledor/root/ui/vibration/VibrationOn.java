/*
 * Reports itself enabled and passes each vibrate call to the system vibrator service for the given
 * milliseconds, looking the service up from the application on every call.
 */
package com.ralledor.root.ui.vibration;

import android.content.Context;
import android.os.Vibrator;

import com.ralledor.root.GameApp;

/**
 * Vibrates with the device's Vibrator.
 */
public class VibrationOn implements Vibration {

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void vibrate(int ms) {
		((Vibrator) GameApp.app.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}
}
