/*
 * A PriceButton for picking a tower: it draws one frame drawable, a tower image inset in its upper
 * part, and the price row pulled up over the lower part of the button. The frame uses the live
 * drawables only when the button is both enabled and highlighted, and setHighlighted dims the
 * tower image, gold icon and frame and turns the price text red when not highlighted.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;
import com.ralledor.root.game.data.TowerDefs;

public class TowerButton2 extends PriceButton {
	
	private int towerId = -1;
	protected Drawable towerIcon = null;
	
	final Rect iconBounds = new Rect();
	
	public TowerButton2() {
		super();
		this.highlighted = true;
		// A negative padding moves the price row up 20 scaled units from the bottom edge, so it
		// overlaps the button instead of sitting below it.
		this.topPadding = (int)(-20.0F * TowerButton.getScale());
		this.pressEffectOn = true;
		this.mode = 1073741827;
	}
	
	@Override
	public void draw(Canvas canvas, int rel_left, int rel_top) {
		// Replaces the parent draw entirely: only the frame, the tower image and the price are
		// drawn. iconBounds is reused, first as the full button rect and then as the tower image
		// rect.
		final int rect_left= left + rel_left;
		final int rect_top = top + rel_top;
		iconBounds.set(
				rect_left,
				rect_top,
				rect_left + width,
				rect_top + height);
		Drawable d;
		// An enabled but unhighlighted button draws the disabled frame.
		if (isEnabled() && isHighlighted()) {
			if (isPressed()) {
				d = pressedDrawable;
			}
			else {
				d = unpressedDrawable;
			}
		}
		else {
			d = disabledDrawable;
		}
		
		if (d != null) {
			d.setAlpha(alpha);
			d.setBounds(iconBounds);
			d.draw(canvas);
		}
		
		if (towerId != -1) {
			// The tower image spans 15 to 65 across and 8 to 58 down from the button's top-left
			// corner, a 50 by 50 square at scale 1. towerIcon is non-null here because only
			// setTowerId changes towerId and it sets the icon whenever the id is not -1.
			iconBounds.left = (int)(15.0F * TowerButton.getScale()) + rect_left;
			iconBounds.top = (int)(8.0F * TowerButton.getScale()) + rect_top;
			iconBounds.right = rect_left + (int)(65.0F * TowerButton.getScale());
			iconBounds.bottom = rect_top + (int)(58.0F * TowerButton.getScale());
			towerIcon.setBounds(iconBounds);
			towerIcon.draw(canvas);
		}
		
		this.drawPrice(canvas, rel_left, rel_top);
	}
	
	@Override
	public void setHighlighted(boolean highlighted) {
		// Sets the same text colors setEnabled sets, so whichever ran last decides the text color;
		// stateFlags is left unchanged.
		this.highlighted = highlighted;
		
		if (highlighted) {
			if (towerIcon != null) {
				towerIcon.mutate().clearColorFilter();
			}
			iconDrawable.mutate().clearColorFilter();
		}
		else {
			if (towerIcon != null) {
				towerIcon.mutate().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
			}
			iconDrawable.mutate().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
		}
		
		if (highlighted) {
			disabledDrawable.mutate().clearColorFilter();
			
			textPaint.setColor(Color.WHITE);
		}
		else {
			disabledDrawable.mutate().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
			
			textPaint.setColor(Color.RED);
		}
	}
	
	/**
	 * -1 clears the tower; any other id must be known to TowerDefs, whose imageId supplies the
	 * image.
	 */
	public void setTowerId(int id) {
		towerId = id;
		if (towerId != -1) {
			towerIcon = GameApp.getDrawable(TowerDefs.get(towerId).imageId);
		}
		else {
			towerIcon = null;
		}
	}
}
