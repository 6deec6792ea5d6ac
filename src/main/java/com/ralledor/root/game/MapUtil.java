/*
 * Converts between screen pixels, map pixels and tile indices. It uses the current TileMap's
 * scroll offsets and a tile size scaled by TowerButton's scale, so tileMap must be set, as
 * Navigator.startGame does, before any conversion.
 */
package com.ralledor.root.game;

import com.ralledor.root.game.ui.layer.TileMap;
import com.ralledor.root.ui.widget.TowerButton;

import java.util.Random;

/** Conversions between screen, map pixels and tiles. */
public class MapUtil {
	public static TileMap tileMap;
	private static final Random rnd = new Random();

	public static int tileSize() {
		return (int) (40 * TowerButton.getScale());
	}

	public static int toColumn(int screenX) {
		// floorDiv keeps positions left of the map negative: screen x 10 with scroll -30 gives
		// -20, which is column -1 rather than 0.
		return Math.floorDiv(screenX + tileMap.scrollX, tileSize());
	}

	public static int toRow(int screenY) {
		return Math.floorDiv(screenY + tileMap.scrollY, tileSize());
	}

	public static int toScreenX(int mapX) {
		return mapX - tileMap.scrollX;
	}

	public static int toScreenY(int mapY) {
		return mapY - tileMap.scrollY;
	}

	public static float random(float min, float max) {
		return min + rnd.nextFloat() * (max - min);
	}
}
