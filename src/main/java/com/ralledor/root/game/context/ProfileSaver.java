/*
 * Writes the running session to the "progress" SharedPreferences: map id, gold, lives, current
 * wave, each placed tower, each live creature's position and two Stats counters. Towers and
 * creatures become text records ended by ';' with fields split by ',', so a reader splits on both.
 * save only reads game state, so it may run at any point in a game.
 */
package com.ralledor.root.game.context;

import android.content.Context;

import com.ralledor.root.game.creature.Creature;
import com.ralledor.root.game.creature.CreatureManager;
import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.session.GameController;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.stats.Stats;
import com.ralledor.root.game.tower.Tower;
import com.ralledor.root.game.tower.TowerManager;

/**
 * Writes the running game to the "progress" SharedPreferences.
 */
public class ProfileSaver {

	private final GameContext gameContext;
	private final GameController game;
	private final Stats stats;

	public ProfileSaver(GameContext gameContext, GameController game, CreatureManager creatureManager,
			TowerManager towerManager, Stats stats) {
		this.gameContext = gameContext;
		this.game = game;
		this.stats = stats;
	}

	public void save() {
		GameSession session = game.getSession();
		Map2 map = session.getMap();
		StringBuilder towers = new StringBuilder();
		for (int row = 0; row < map.getDimensions().rows; row++) {
			for (int col = 0; col < map.getDimensions().columns; col++) {
				Tower t = map.getTile(col, row).getTower();
				if (t != null) {
					// One record per tower in row-major order; for example, "3,1,2;" is a type 2
					// tower at column 3, row 1.
					towers.append(t.col).append(',').append(t.row).append(',').append(t.type).append(';');
				}
			}
		}
		StringBuilder creatures = new StringBuilder();
		for (Creature c : session.creatures) {
			// Only the centre in map pixels is written, not pos; for example, "140.0,60.5;".
			creatures.append(c.x).append(',').append(c.y).append(';');
		}
		// apply makes the values visible to later reads at once and writes them to disk in the
		// background.
		gameContext.context.getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
				.putInt("mapId", session.getMapId())
				.putInt("gold", session.getGoldCounter().getGold())
				.putInt("lives", session.getLifeCounter().getLives())
				.putInt("wave", session.getWaves().getCurrentWave())
				.putString("towers", towers.toString())
				.putString("creatures", creatures.toString())
				.putInt("towersBuilt", stats.towersBuilt)
				.putInt("creaturesKilled", stats.creaturesKilled)
				.apply();
	}
}
