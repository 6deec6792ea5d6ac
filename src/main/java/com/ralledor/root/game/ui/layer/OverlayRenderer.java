/*
 * Watches the session's mode every frame and stays idle while it is 0. On the first frame with a
 * non-zero mode it starts a timer and plays the victory sound for mode 1, or the defeat sound for
 * any other mode. From then on, draw shows the matching word centred on the screen, in gold or
 * red. When the timer, advanced by update's factor, reaches 2, mode 1 moves to the next level and
 * any other mode returns to the menu. init must run before update or draw.
 */
package com.ralledor.root.game.ui.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralledor.root.GameApp;
import com.ralledor.root.R;
import com.ralledor.root.game.audio.AudioSystem;
import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.ui.widget.Scene;
import com.ralledor.root.ui.widget.TowerButton;

/**
 * Shows the game's result across the screen, plays its sound, then leaves the level after 2 s.
 */
public class OverlayRenderer {

	private GameScene scene;
	private AudioSystem audioSystem;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means nothing has been shown yet; 0 and above is the time shown so far, so the sound
	 * plays once.
	 */
	private float shownFor = -1;

	public void init(Scene scene, AudioSystem audioSystem) {
		this.scene = (GameScene) scene;
		this.audioSystem = audioSystem;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(60.0F * TowerButton.getScale());
	}

	public void update(float factor) {
		int mode = scene.getSession().getMode();
		if (mode == 0) {
			return;
		}
		if (shownFor < 0) {
			shownFor = 0;
			audioSystem.play(mode == 1 ? R.raw.victory : R.raw.defeat);
		} else if (shownFor < 2 && (shownFor += factor) >= 2) {
			if (mode == 1) {
				scene.nextLevel();
			} else {
				scene.returnToMenu();
			}
		}
	}

	public void draw(Canvas canvas) {
		if (shownFor >= 0) {
			int mode = scene.getSession().getMode();
			paint.setColor(mode == 1 ? 0xFFFFD040 : 0xFFFF4040);
			canvas.drawText(mode == 1 ? "victory" : "defeat", GameApp.screenWidth / 2,
					GameApp.screenHeight / 2, paint);
		}
	}
}
