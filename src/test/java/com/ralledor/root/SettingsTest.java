/*
 * Each test drives a running GameActivity through the inherited helpers: it starts map 1 level 1,
 * opens the pause menu, presses one button in the "menu" container, then checks the observable
 * effect. The effects checked are whether the destroy sound played, the last vibration, the
 * "progress" SharedPreferences and the profile.txt file in the app's files directory. relaunch
 * builds a fresh activity, so a check made after it only passes if the setting was persisted
 * rather than held in memory.
 */
package com.ralledor.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Sound, vibration, saved progress and the profile, switched from the pause menu of a game.
 */
public class SettingsTest extends AppTest {

	/**
	 * Every call starts a new game before pausing, so calling it twice in one test also restarts
	 * play.
	 */
	private void menu(String button) {
		startGame(1, 1);
		click("pause");
		click("menu", button);
	}

	private void relaunch() {
		// Replaces the shared controller, so later helper calls and controller.get() act on the
		// new activity.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
	}

	private void sell() {
		// Resumes play, then the drag, the tap at (180,180) and "destruction" are the steps the
		// sound test expects to play R.raw.destroy.
		click("menu", "continue");
		drag(50, 750, 180, 260);
		tap(180, 180);
		click("destruction");
	}

	@Test
	public void soundOffIsSilentAndKept() throws Exception {
		menu("sound_onoff");
		sell();
		assertFalse(played(R.raw.destroy));
		// After a relaunch the second toggle must turn sound back on; if the off state had been
		// lost, this toggle would mute it again and the final assertion would fail.
		relaunch();
		menu("sound_onoff");
		sell();
		assertTrue(played(R.raw.destroy));
	}

	@Test
	public void vibrationOnVibratesAndOffNeverDoes() {
		menu("vibration_onoff");
		relaunch();
		// Vibration was switched off before the relaunch, so this 50 ms request must not start the
		// vibrator.
		GameApp.vibrate(50);
		Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());
		menu("vibration_onoff");
		// The shadow reports the last requested duration; 100 rather than 50 shows that switching
		// vibration back on vibrates by itself.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void exitSavesProgressAndALostGameDoesNot() {
		SharedPreferences progress = controller.get().getSharedPreferences("progress", Context.MODE_PRIVATE);
		startGame(1, 2);
		click("pause");
		click("menu", "force_d");
		frames(2500);
		// The force_d game ran 2500 frames, yet nothing was stored under "mapId".
		assertFalse(progress.contains("mapId"));
		startGame(1, 1);
		drag(50, 750, 180, 260);
		click("pause");
		click("menu", "exit_game");
		click("confirm_exit", "ce_yes");
		assertEquals(1, progress.getInt("mapId", 0));
		assertEquals(150, progress.getInt("gold", 0));
		// One drag before exit leaves gold at 150 and a single semicolon-terminated tower entry
		// "4,4,1".
		assertEquals("4,4,1;", progress.getString("towers", ""));
	}

	@Test
	public void profileIsWrittenAndReset() throws Exception {
		frames(200);
		menu("output_profile");
		File file = new File(controller.get().getFilesDir(), "profile.txt");
		// (?s) lets .* span newlines; some line must read "update", a count starting 1-9, a time
		// of digits and dots, then "ms". The 200 frames run first so updates have been counted.
		assertTrue(new String(Files.readAllBytes(file.toPath())).matches("(?s).*update [1-9]\\d* [0-9.]+ ms\n.*"));
		click("menu", "reset_profile");
		click("menu", "output_profile");
		// After reset_profile a second output writes an empty file.
		assertEquals(0, file.length());
	}
}
