/*
 * Holds the position, size, anchor, rotation, alpha and visibility that subclasses read when they
 * draw or load a drawable by resource id.
 */
package com.ralledor.root.sprite;

import android.graphics.Canvas;

/**
 * A thing drawn at x,y around its anchor.
 */
public abstract class Sprite {
	
	public boolean visible = true;
	public float rotation;
	public int x, y, anchorX, anchorY, width, height;
	public int alpha = 255;
	
	public abstract void drawSprite(Canvas canvas);
	
	public abstract void loadDrawable(int resId);
}
