/*
 * Places, replaces and removes towers on map tiles and counts builds. build expects a free tile
 * whose price the caller has already paid, and destroy and upgrade expect a tower on the tile.
 */
package com.ralledor.root.game.tower;

import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.map.MapTile;
import com.ralledor.root.game.session.GoldCounter;
import com.ralledor.root.game.stats.Stats;

/** Builds, upgrades and destroys towers; GameScene spends the gold for building and upgrading. */
public class TowerManager {
	private final GoldCounter gold;
	private final Stats stats;

	public TowerManager(GoldCounter gold, Stats stats) {
		this.gold = gold;
		this.stats = stats;
	}

	public void build(int col, int row, Map2 map, int type) {
		map.getTile(col, row).setTower(new Tower(col, row, type));
		stats.towersBuilt++;
	}

	public void destroy(int col, int row, Map2 map) {
		MapTile tile = map.getTile(col, row);
		// The refund goes through add, so gain listeners fire; a Frost costing 70 returns 35.
		gold.add(getRefund(tile.getTower()));
		tile.setTower(null);
	}

	public void upgrade(int col, int row, Map2 map) {
		MapTile tile = map.getTile(col, row);
		// The upgraded tower is a new object of the upgradeId type and does not count as built.
		tile.setTower(new Tower(col, row, tile.getTower().getDef().upgradeId));
	}

	public int getRefund(Tower tower) {
		return tower.getDef().price / 2;
	}
}
