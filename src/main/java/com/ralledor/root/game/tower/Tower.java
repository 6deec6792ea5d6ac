/*
 * A placed tower of one type. Each draw recomputes its screen rectangle from its tile, the current
 * tile size and the scroll.
 */
package com.ralledor.root.game.tower;

import android.graphics.Canvas;

import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.data.TowerDef;
import com.ralledor.root.game.data.TowerDefs;
import com.ralledor.root.sprite.DrawableSprite;

public class Tower {
	public final int col, row, type;
	private final TowerDef def;
	private DrawableSprite sprite;

	public Tower(int col, int row, int type) {
		this.col = col;
		this.row = row;
		this.type = type;
		def = TowerDefs.get(type);
	}

	public TowerDef getDef() {
		return def;
	}

	public boolean isSelectable() {
		return true;
	}

	public void draw(Canvas canvas) {
		// The sprite and its drawable are loaded on the first draw and reused after that.
		if (sprite == null) {
			sprite = new DrawableSprite();
			sprite.loadDrawable(def.imageId);
		}
		int size = MapUtil.tileSize();
		// Column 3 with tile size 40 and scrollX 20 is drawn at x 100.
		sprite.x = MapUtil.toScreenX(col * size);
		sprite.y = MapUtil.toScreenY(row * size);
		sprite.width = sprite.height = size;
		sprite.drawSprite(canvas);
	}
}
