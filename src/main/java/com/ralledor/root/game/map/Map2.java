/*
 * Builds the tile grid from MapInfo's rows and walks it once to record the creature path as an
 * ordered list of tiles. Lookups by column and row return null or false outside the grid instead
 * of throwing.
 */
package com.ralledor.root.game.map;

import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.data.MapInfo;

import java.util.ArrayList;

/** The tile grid of a map and its path, from the top row's '#' to its end. */
public class Map2 {
	public static class Dimensions {
		public final int columns, rows;

		Dimensions(int columns, int rows) {
			this.columns = columns;
			this.rows = rows;
		}
	}

	public final ArrayList<MapTile> path = new ArrayList<>();
	private final MapTile[][] tiles;
	private final Dimensions dims;

	public Map2(MapInfo info) {
		// The tile size is fixed here, so tiles keep their pixel positions even if the scale
		// changes later.
		int rows = info.rows.length, cols = info.rows[0].length(), size = MapUtil.tileSize();
		dims = new Dimensions(cols, rows);
		tiles = new MapTile[rows][cols];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				tiles[r][c] = new MapTile(c, r, info.rows[r].charAt(c), size);
		// The top row must contain a '#'; otherwise indexOf returns -1 and the array access
		// throws.
		MapTile t = tiles[0][info.rows[0].indexOf('#')];
		// The pairs (d[k], d[k+1]) are the (column, row) steps down, right, up and left.
		int[] d = {0, 1, 0, -1, 0};
		while (t != null) {
			path.add(t);
			MapTile next = null;
			for (int k = 0; k < 4; k++) {
				MapTile u = getTile(t.col + d[k], t.row + d[k + 1]);
				// Among unvisited '#' neighbours the last one checked wins, so at a fork left
				// beats up, up beats right and right beats down. The walk ends at a tile with no
				// such neighbour.
				if (u != null && u.kind == '#' && !path.contains(u))
					next = u;
			}
			t = next;
		}
	}

	public Dimensions getDimensions() {
		return dims;
	}

	public boolean isInBounds(int col, int row) {
		return col >= 0 && row >= 0 && col < dims.columns && row < dims.rows;
	}

	public MapTile getTile(int col, int row) {
		return isInBounds(col, row) ? tiles[row][col] : null;
	}

	public boolean isBuildable(int col, int row) {
		return isInBounds(col, row) && tiles[row][col].kind == '.';
	}

	public boolean hasTower(int col, int row) {
		return isInBounds(col, row) && tiles[row][col].getTower() != null;
	}

	public boolean isFree(int col, int row) {
		return isBuildable(col, row) && !hasTower(col, row);
	}
}
