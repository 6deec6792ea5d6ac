/*
 * Paints the map grid every frame: a fill for each tile chosen by its kind, then the tile's tower,
 * and last a translucent overlay on the tile under a held touch. Touch down records that tile and
 * touch up clears it.
 */
package com.ralledor.root.game.ui.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.map.MapTile;
import com.ralledor.root.game.session.GameSession;

/**
 * Draws the map's tiles in a colour per kind, the towers, and a mark on the touched tile.
 */
public class MapRenderer {

	private final GameSession session;
	private final Paint paint = new Paint();
	private MapTile touched = null;

	public MapRenderer(GameSession session) {
		this.session = session;
	}

	public void draw(Canvas canvas) {
		Map2 map = session.getMap();
		for (int row = 0; row < map.getDimensions().rows; row++) {
			for (int col = 0; col < map.getDimensions().columns; col++) {
				MapTile tile = map.getTile(col, row);
				// Path tiles, buildable tiles and any other kind each get their own opaque colour.
				paint.setColor(tile.kind == '#' ? 0xFFB08850 : tile.kind == '.' ? 0xFF3C7A3C : 0xFF505050);
				drawTile(canvas, tile);
				if (tile.getTower() != null) {
					tile.getTower().draw(canvas);
				}
			}
		}
		if (touched != null) {
			// The overlay is drawn after every tile and tower, so it lies on top of them.
			paint.setColor(0x50FFFFFF);
			drawTile(canvas, touched);
		}
	}

	private void drawTile(Canvas canvas, MapTile tile) {
		int left = MapUtil.toScreenX(tile.left);
		int top = MapUtil.toScreenY(tile.top);
		// Tile rectangles are in map pixels shifted by the scroll; a tile at left 120 with scrollX
		// 40 starts at x 80.
		canvas.drawRect(left, top, left + tile.size, top + tile.size, paint);
	}

	public void onTouchDown(int x, int y) {
		// A touch outside the grid gives null, so no mark is drawn.
		touched = session.getMap().getTile(MapUtil.toColumn(x), MapUtil.toRow(y));
	}

	public void onTouchUp(int x, int y) {
		touched = null;
	}

	public void update(float factor) {
	}
}
