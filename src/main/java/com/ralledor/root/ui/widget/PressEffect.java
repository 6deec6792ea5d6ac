/*
 * Draws over the owner's bounds only while the effect is enabled and the owner reports itself
 * pressed. The rectangle is the owner's own bounds and is not offset by any container.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A translucent light square over a pressed MapButton.
 */
public class PressEffect {
	
	private final MapButton owner;
	private final Paint paint = new Paint();
	public boolean enabled = true;
	
	public PressEffect(MapButton owner) {
		this.owner = owner;
		paint.setColor(0x60FFFFFF);
	}
	
	public void draw(Canvas c) {
		if (enabled && owner.isPressed()) {
			c.drawRect(owner.getBounds(), paint);
		}
	}
}
