/*
 * Holds one game's mutable state. A new session starts with 200 gold, 10 lives, wave 0 and mode 0,
 * and its map and waves come from the same MapCatalog entry. The public creature list is shared by
 * CreatureManager, EnemyLayer and ProfileSaver.
 */
package com.ralledor.root.game.session;

import com.ralledor.root.game.creature.Creature;
import com.ralledor.root.game.data.MapCatalog;
import com.ralledor.root.game.map.Map2;

import java.util.ArrayList;

/** The state of one game: map, gold, lives, waves, live creatures and the result (0 playing, 1 victory, 2 defeat). */
public class GameSession {
	public final ArrayList<Creature> creatures = new ArrayList<>();
	private final int mapId;
	private final Map2 map;
	private final GoldCounter gold = new GoldCounter(200);
	private final LifeCounter lives = new LifeCounter(10);
	private final Waves waves;
	private int mode;

	public GameSession(int mapId) {
		this.mapId = mapId;
		map = new Map2(MapCatalog.get(mapId));
		waves = new Waves(MapCatalog.get(mapId).waves);
	}

	public int getMapId() {
		return mapId;
	}

	public Map2 getMap() {
		return map;
	}

	public GoldCounter getGoldCounter() {
		return gold;
	}

	public LifeCounter getLifeCounter() {
		return lives;
	}

	public Waves getWaves() {
		return waves;
	}

	public int getMode() {
		return mode;
	}

	public void setResult(int result) {
		// Any non-zero result stops GameController from updating.
		mode = result;
	}
}
