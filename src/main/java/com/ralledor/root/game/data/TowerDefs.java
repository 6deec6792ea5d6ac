/*
 * Tower types are indices into a fixed array whose slot 0 is empty. get(0) returns null, and a
 * type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
 */
package com.ralledor.root.game.data;

import com.ralledor.root.R;

/** Tower types 1 to 4. */
public class TowerDefs {
	/**
	 * Archer (1) upgrades to type 2 and Frost (3) to type 4.
	 */
	private static final TowerDef[] defs = {null,
			new TowerDef(50, 2, R.drawable.tower1, 2, true, "Archer", "A light tower. Upgrades to Crossbow."),
			new TowerDef(80, -1, R.drawable.tower2, 2.5F, true, "Crossbow", "An upgraded Archer with a longer range."),
			new TowerDef(70, 4, R.drawable.tower3, 1.5F, false, "Frost", "A short-range tower. Upgrades to Blizzard."),
			new TowerDef(120, -1, R.drawable.tower4, 3, false, "Blizzard", "An upgraded Frost with the longest range.")};

	public static TowerDef get(int type) {
		return defs[type];
	}
}
