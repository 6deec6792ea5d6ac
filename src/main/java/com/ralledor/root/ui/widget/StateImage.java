/*
 * Draws one drawable of a MapButton centred on the owner's bounds and offset by the container
 * position. A width or height of 0 falls back to the drawable's intrinsic size.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A MapButton state image, at its own (or intrinsic) size, centred on the owner.
 */
public class StateImage {
	
	private final MapButton owner;
	private Drawable image;
	private int width, height;
	
	public StateImage(MapButton owner) {
		this.owner = owner;
	}
	
	public void setImage(Drawable d) {
		setImage(d, 0, 0);
	}
	
	public void setImage(Drawable d, int w, int h) {
		image = d;
		width = w;
		height = h;
	}
	
	public void draw(Canvas c, int rel_left, int rel_top) {
		if (image != null) {
			int w = width > 0 ? width : image.getIntrinsicWidth(), h = height > 0 ? height : image.getIntrinsicHeight();
			// E.g. an owner at left 10 with width 60 and a 40-wide image gives l = 10 + 10 = 20
			// plus the offset; an image larger than the owner overhangs evenly on both sides.
			int l = owner.left + rel_left + (owner.width - w) / 2, t = owner.top + rel_top + (owner.height - h) / 2;
			image.setBounds(l, t, l + w, t + h);
			image.draw(c);
		}
	}
}
