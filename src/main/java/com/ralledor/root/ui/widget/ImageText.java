/*
 * resize adds the height to the measured text width so the row has room for the square icon, and
 * draw starts the text 1.2 heights from the left edge.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;

/**
 * A square icon of its height on the left, the text right of it.
 */
public class ImageText extends ImageView {
	
	@Override
	public void resize() {
		super.resize();
		// resize must run after the text and paint are set, because the base size is measured from
		// the text.
		width += height;
	}
	
	@Override
	public void draw(Canvas c, int rel_left, int rel_top) {
		int l = left + rel_left, t = top + rel_top;
		if (image != null) {
			image.setBounds(l, t, l + height, t + height);
			image.draw(c);
		}
		drawText(c, text, l + height * 1.2f, t);
	}
}
