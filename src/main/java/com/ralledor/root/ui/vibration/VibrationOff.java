/*
 * Implements Vibration with no effect, so callers can vibrate unconditionally while it is off.
 */
package com.ralledor.root.ui.vibration;

/**
 * Vibration turned off: never vibrates.
 */
public class VibrationOff implements Vibration {

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void vibrate(int ms) {
	}
}
