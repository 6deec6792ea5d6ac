/*
 * One grid cell with its pixel rectangle in map coordinates and an optional tower.
 */
package com.ralledor.root.game.map;

import com.ralledor.root.game.tower.Tower;

public class MapTile {
	public final int col, row, left, top, centerX, centerY, size;
	public final char kind;
	private Tower tower;

	public MapTile(int col, int row, char kind, int size) {
		this.col = col;
		this.row = row;
		this.kind = kind;
		this.size = size;
		left = col * size;
		top = row * size;
		// The centre uses integer halving: size 40 at column 3 gives left 120 and centreX 140,
		// while size 45 would put the centre 22 past left.
		centerX = left + size / 2;
		centerY = top + size / 2;
	}

	public Tower getTower() {
		return tower;
	}

	public void setTower(Tower tower) {
		this.tower = tower;
	}
}
