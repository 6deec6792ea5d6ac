/*
 * Lets callers vibrate without checking a setting, because each implementation decides what
 * happens.
 */
package com.ralledor.root.ui.vibration;

/**
 * Vibration on or off.
 */
public interface Vibration {

	boolean isEnabled();

	void vibrate(int ms);
}
