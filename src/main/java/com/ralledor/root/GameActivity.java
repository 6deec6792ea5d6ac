/*
 * Sets up the game when the activity is created. It fills GameApp's static services from the
 * device and the saved settings, puts a GameView on screen and opens the main menu. It also pauses
 * a running game when the activity is paused.
 */
package com.ralledor.root;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ralledor.root.game.audio.AudioSystem;
import com.ralledor.root.game.context.GameContext;
import com.ralledor.root.game.context.Settings;
import com.ralledor.root.game.navigation.Navigator;
import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.ui.vibration.VibrationOff;
import com.ralledor.root.ui.vibration.VibrationOn;

/**
 * The launcher activity: sets up GameApp's services and shows the navigator's scenes in a GameView.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because every resource helper in GameApp reads resources through this
		// activity.
		GameApp.app = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GameApp.screenWidth = metrics.widthPixels;
		GameApp.screenHeight = metrics.heightPixels;
		Settings settings = new Settings(this);
		GameApp.sound = new AudioSystem(this);
		GameApp.sound.setEnabled(settings.soundOn);
		// The SoundPool is built only when sound is on; with sound off, play stays silent because
		// enabled is false and the pool is null.
		if (settings.soundOn) {
			GameApp.sound.start();
		}
		GameApp.vibration = settings.vibrationOn ? new VibrationOn() : new VibrationOff();
		GameApp.navigator = new Navigator(new GameContext(this), settings);
		setContentView(new GameView(this, GameApp.navigator));
		// Screen 2 is the main menu. The view's first frame and first draw arrive later through
		// the main thread's queue, so the scene exists by then.
		GameApp.showScreen(2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (GameApp.navigator.getScene() instanceof GameScene) {
			((GameScene) GameApp.navigator.getScene()).pauseGame();
		}
	}
}
