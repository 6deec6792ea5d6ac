/*
 * Advances one game step. It spawns the current wave's pending creatures, moves every creature
 * along the map path and takes a life for each one that runs off the end. It sets the session's
 * result on defeat, or as a win once the last wave is cleared.
 */
package com.ralledor.root.game.creature;

import com.ralledor.root.game.map.MapTile;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.session.LifeCounter;
import com.ralledor.root.game.session.Waves;
import com.ralledor.root.game.stats.Stats;

import java.util.ArrayList;
import java.util.Iterator;

/** Spawns the waves one creature a second and walks the creatures along the path a tile a second. */
public class CreatureManager {
	private final GameSession session;
	private final Stats stats;
	/**
	 * Starts at 1 so the first creature appears on the first update; each spawn uses up one second
	 * of it.
	 */
	private float spawnTime = 1;

	public CreatureManager(GameSession session, Stats stats) {
		this.session = session;
		this.stats = stats;
	}

	public void update(float dt) {
		ArrayList<MapTile> path = session.getMap().path;
		ArrayList<Creature> creatures = session.creatures;
		Waves waves = session.getWaves();
		LifeCounter lives = session.getLifeCounter();
		spawnTime += dt;
		// A long frame can spawn several creatures at once: a dt of 2.3 raises spawnTime to 3.3,
		// which allows up to three spawns and leaves 0.3.
		for (; waves.hasToSpawn() && spawnTime >= 1; spawnTime--) {
			waves.spawn();
			Creature c = new Creature();
			place(c, path);
			creatures.add(c);
		}
		for (Iterator<Creature> it = creatures.iterator(); it.hasNext();) {
			Creature c = it.next();
			c.pos += dt;
			// A creature leaves half a tile past the last tile's centre; with a path of 10 tiles,
			// that is at pos 9.5.
			if (c.pos < path.size() - 0.5F) {
				place(c, path);
				continue;
			}
			it.remove();
			lives.lose(1);
			if (lives.getLives() <= 0) {
				session.setResult(2);
				// Returning ends the walk, so later creatures don't move this frame and the wave
				// check below is skipped.
				return;
			}
		}
		if (!waves.hasToSpawn() && creatures.isEmpty()) {
			// Once the field clears, the next wave's first creature waits a full second. After the
			// last wave, a game still playing is won.
			if (waves.next())
				spawnTime = 0;
			else if (session.getMode() == 0)
				session.setResult(1);
		}
	}

	// Between tile i and the next, or past the last tile in the last step's direction.
	private static void place(Creature c, ArrayList<MapTile> path) {
		// With pos 3.25 and 10 tiles, i is 3 and the centre lies a quarter of the way from tile 3
		// to tile 4. At pos 9.2 it lies 0.2 of the last step beyond tile 9.
		int n = path.size(), i = Math.min((int) c.pos, n - 1);
		MapTile a = path.get(i), from = i < n - 1 ? a : path.get(i - 1), to = i < n - 1 ? path.get(i + 1) : a;
		float f = c.pos - i;
		c.x = a.centerX + (to.centerX - from.centerX) * f;
		c.y = a.centerY + (to.centerY - from.centerY) * f;
	}

	public void killAll() {
		// Creatures removed here count as killed.
		stats.creaturesKilled += session.creatures.size();
		session.creatures.clear();
	}
}
