/*
 * Holds static service handles that GameActivity.onCreate fills in. Every helper here dereferences
 * app, vibration or navigator, so none may be called before that. The resource helpers look names
 * up by type ("drawable", "raw", "string") in the app's package, and the screen helpers pass a
 * screen number to the Navigator.
 */
package com.ralledor.root;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import com.ralledor.root.game.audio.AudioSystem;
import com.ralledor.root.game.navigation.Navigator;
import com.ralledor.root.game.navigation.event.NavEvent;
import com.ralledor.root.ui.vibration.Vibration;

/**
 * The program's shared services: sound, vibration, screen size, resources and the navigator. GameActivity
 * sets them up.
 */
public class GameApp {

	public static AudioSystem sound;
	public static int screenWidth, screenHeight;
	public static Activity app;
	static Vibration vibration;
	static Navigator navigator;

	public static Vibration getVibration() {
		return vibration;
	}

	public static void setVibration(Vibration v) {
		vibration = v;
	}

	public static void vibrate(int ms) {
		vibration.vibrate(ms);
	}

	public static Drawable getDrawable(int resId) {
		// An id of 0, which getImageId returns for an empty name, yields no drawable instead of a
		// lookup.
		return resId == 0 ? null : app.getResources().getDrawable(resId, null);
	}

	public static int getImageId(String name) {
		return name.isEmpty() ? 0 : app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	public static int getLayoutId(String name) {
		return app.getResources().getIdentifier(name, "raw", app.getPackageName());
	}

	public static InputStream openXml(int rawId) {
		return app.getResources().openRawResource(rawId);
	}

	public static String getText(String name) {
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	public static void showScreen(int screen) {
		// Plain screen changes carry no event.
		navigator.show(screen, null);
	}

	public static void showScreenWithEvent(int screen, NavEvent e) {
		navigator.show(screen, e);
	}
}
