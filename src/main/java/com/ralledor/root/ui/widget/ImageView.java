/*
 * Keeps one drawable loaded by resource id and draws it at the widget's absolute bounds. With no
 * image set it draws nothing, and unlike the base widget it never draws its text.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;

/**
 * An image stretched to its bounds.
 */
public class ImageView extends TowerButton {
	
	protected Drawable image;
	
	public void setImage(int resId) {
		image = GameApp.getDrawable(resId);
	}
	
	@Override
	public void draw(Canvas c, int rel_left, int rel_top) {
		if (image != null) {
			image.setBounds(left + rel_left, top + rel_top, left + rel_left + width, top + rel_top + height);
			image.draw(c);
		}
	}
}
