/*
 * Keeps a pool of sprites matched to the session's creatures by list index. init must run before
 * update, and update must run before draw for the positions to be current.
 */
package com.ralledor.root.game.ui.layer;

import android.graphics.Canvas;

import java.util.ArrayList;

import com.ralledor.root.R;
import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.context.Settings;
import com.ralledor.root.game.creature.Creature;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.sprite.DrawableSprite;
import com.ralledor.root.ui.widget.Scene;
import com.ralledor.root.ui.widget.TowerButton;

/**
 * Draws one sprite for each live creature at its place on the screen.
 */
public class EnemyLayer {

	private GameSession session;
	private final ArrayList<DrawableSprite> sprites = new ArrayList<>();

	public void init(Scene scene, Settings settings, GameSession session) {
		this.session = session;
	}

	public void update(float factor) {
		int size = (int) (20.0F * TowerButton.getScale());
		// The pool grows to the number of creatures and never shrinks; spare sprites are marked
		// invisible.
		while (sprites.size() < session.creatures.size()) {
			DrawableSprite sprite = new DrawableSprite();
			sprite.loadDrawable(R.drawable.creature);
			sprites.add(sprite);
		}
		for (int i = 0; i < sprites.size(); i++) {
			DrawableSprite sprite = sprites.get(i);
			// Sprites follow creatures by index, so after a removal the later sprites move to the
			// next creature in the list.
			sprite.visible = i < session.creatures.size();
			if (sprite.visible) {
				Creature c = session.creatures.get(i);
				sprite.x = MapUtil.toScreenX((int) c.x);
				sprite.y = MapUtil.toScreenY((int) c.y);
				sprite.width = sprite.height = size;
				// The anchor is half the sprite size, since x and y are the creature's centre.
				sprite.anchorX = sprite.anchorY = size / 2;
			}
		}
	}

	public void draw(Canvas canvas) {
		for (DrawableSprite sprite : sprites) {
			sprite.drawSprite(canvas);
		}
	}
}
