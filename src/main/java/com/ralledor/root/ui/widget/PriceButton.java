/*
 * Adds a price row to a button: a gold icon followed by the price number, drawn below the button
 * and centered on it. The icon edge and the text height share textSize, and contentWidth holds the
 * measured row width that the centering depends on, so setPrice must run after any setIconSize for
 * the row to stay centered. setEnabled dims the disabled drawable, the icon and the text together.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;
import com.ralledor.root.R;

public class PriceButton extends Button {
	
	protected Drawable iconDrawable;
	protected String priceText;
	protected int price;
	protected ColorFilter colorFilter;
	protected int disabledColor;
	protected int topPadding;
	protected int textSize;
	protected int textGap;
	protected int contentWidth;
	
	/**
	 * All spacings are scaled by the shared TowerButton scale; contentWidth is a 100-unit estimate
	 * until setPrice measures the real text.
	 */
	public PriceButton() {
		iconDrawable = GameApp.getDrawable(R.drawable.icon_gold);
		priceText = "";
		this.colorFilter = new ColorFilter();
		disabledColor = 0xFF555555;
		this.setTypeface(null);
		this.textGap = (int)(TowerButton.getScale() * 5.0F);
		this.topPadding = (int)(TowerButton.getScale() * 5.0F);
		this.textSize = (int)(15.0F * TowerButton.getScale());
		this.contentWidth = (int)(100.0F * TowerButton.getScale());
	}
	
	@Override
	public void draw(Canvas c, int rel_x, int rel_y) {
		super.draw(c, rel_x, rel_y);
		this.drawPrice(c, rel_x, rel_y);
	}
	
	final Rect textBounds = new Rect();
	
	public void drawPrice(Canvas c, int rel_x, int rel_y) {
		// Example: width 120 and contentWidth 44 put x 38 right of left. y starts topPadding below
		// the bottom edge.
		int x = (width - contentWidth) / 2 + left + rel_x;
		int y = height + topPadding + top + rel_y;

		iconDrawable.setBounds(x, y, x + textSize, y + textSize);
		iconDrawable.draw(c);
		
		// The paint's size is swapped for textSize and then put back, so other text drawn with the
		// same paint keeps its own size.
		float textSize0 = textPaint.getTextSize();
		textPaint.setTextSize(textSize);
		// The baseline at y + textSize lines the text up with the icon's bottom edge.
		c.drawText(priceText, x + textSize + textGap, y + textSize, textPaint);
		textPaint.setTextSize(textSize0);
	}
	
	public void setDisabledColor(int color) {
		disabledColor = color;
	}
	
	/**
	 * Sets both the icon edge and the text size; contentWidth is only refreshed by the next
	 * setPrice.
	 */
	public void setIconSize(int size) {
		textSize = (int)(size * TowerButton.getScale());
	}
	
	public void setPrice(int _price) {
		price = _price;
		priceText = "" + _price;
		
		float textSize0 = textPaint.getTextSize();
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
		// Example: text 24 wide, gap 5 and textSize 15 give contentWidth 44.
		contentWidth = textBounds.width() + textGap + textSize;
		textPaint.setTextSize(textSize0);
		
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Bit 0 of stateFlags is the enabled flag; -0x2 equals ~1, so the disable branch clears
		// only that bit. disabledDrawable must be set before this is called.
		if (enabled) {
			stateFlags |= 0x1;
			// mutate() gives this button its own drawable state, so the color filter does not
			// spread to other drawables loaded from the same resource.
			disabledDrawable.mutate().clearColorFilter();
			iconDrawable.mutate().clearColorFilter();
			
			textPaint.setColor(Color.WHITE);
		}
		else {
			stateFlags &= -0x2;
			disabledDrawable.mutate().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
			iconDrawable.mutate().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
			
			// Drawables are dimmed with a fixed gray, while the text uses the configurable
			// disabledColor.
			textPaint.setColor(disabledColor);
		}
	}

}
