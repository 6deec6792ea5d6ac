/*
 * Draws the background at full size, then the bar cut to a fraction of the width, then, if
 * printPos is set, the two numbers centred.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;

/**
 * The back image, the bar image over pos/bound of the width and, when printPos, "pos/bound".
 */
public class ProgressBar extends TowerButton {
	
	protected Drawable back, bar;
	public int pos, bound;
	public boolean printPos;
	
	public void setBackImage(int resId) { back = GameApp.getDrawable(resId); }
	public void setBarImage(int resId) { bar = GameApp.getDrawable(resId); }
	public void setBound(int b) { bound = b; }
	
	@Override
	public void draw(Canvas c, int rel_left, int rel_top) {
		int l = left + rel_left, t = top + rel_top;
		if (back != null) {
			back.setBounds(l, t, l + width, t + height);
			back.draw(c);
		}
		// A bound of 0 or less hides the bar, which keeps the division below from dividing by
		// zero.
		if (bar != null && bound > 0) {
			// A pos above bound is capped to a full bar. E.g. width 200, pos 3 and bound 4 give
			// 600/4 = 150 px; multiplying before dividing keeps integer precision.
			bar.setBounds(l, t, l + width * Math.min(pos, bound) / bound, t + height);
			bar.draw(c);
		}
		if (printPos) drawCentred(c, pos + "/" + bound, l, t);
	}
}
