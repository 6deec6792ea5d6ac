/*
 * Wraps a session and its CreatureManager with pause and speed controls. update passes on scaled
 * time only while the game is unpaused and still playing, so the game freezes once a result is
 * set.
 */
package com.ralledor.root.game.session;

import com.ralledor.root.game.creature.CreatureManager;
import com.ralledor.root.game.data.MapCatalog;

/** Runs the game: pause, speed and the per-frame update. */
public class GameController {
	private final GameSession session;
	private final CreatureManager creatureManager;
	private boolean paused;
	private int speed = 1;

	public GameController(GameSession session, CreatureManager creatureManager) {
		this.session = session;
		this.creatureManager = creatureManager;
	}

	public GameSession getSession() {
		return session;
	}

	public int getTowerType(int slot) {
		// slot indexes the map's towers array, so it must be smaller than that array's length.
		return MapCatalog.get(session.getMapId()).towers[slot];
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void update(float dt) {
		// Speed multiplies game time: at speed 2, a 0.016 s frame moves creatures by 0.032 s.
		if (!paused && session.getMode() == 0)
			creatureManager.update(dt * speed);
	}
}
