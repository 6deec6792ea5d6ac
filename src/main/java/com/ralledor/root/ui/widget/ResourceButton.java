/*
 * Draws an item button as a single drawable chosen by enabled and pressed state, dimmed with a
 * dark gray multiply when its ButtonData reports it is not available. setItemData loads the item's
 * image into all three state slots, or the disabled_button image when the data is null.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralledor.root.R;
import com.ralledor.root.game.item.ButtonData;

public class ResourceButton extends Button {

	@Override
	public void draw(Canvas canvas, int rel_left, int rel_top) {
		// The parent draw is not called; this drawable is the only thing painted.
		bounds.set(
				left + rel_left,
				top + rel_top,
				left + rel_left + width,
				top + rel_top + height);
		Drawable d = null;
		if (isEnabled()) {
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
			// Without item data the button shows disabled_button undimmed.
			if (buttonData != null && !buttonData.isAvailable()) {
				d.setColorFilter(0xff444444, PorterDuff.Mode.MULTIPLY);
			}
			d.setAlpha(alpha);
			d.setBounds(bounds);
			d.draw(canvas);
			// Cleared after drawing so the dimming applies to this draw only; the alpha set above
			// stays on the drawable.
			d.clearColorFilter();
		}
	}
	
	private ButtonData buttonData;
	private Rect bounds = new Rect();
	
	public void setItemData(ButtonData buttonData) {
		this.buttonData = buttonData;
		if (this.buttonData != null) {
			// State slots 0, 1 and 2 all receive the same image, so pressing shows no different
			// picture.
			setStateImage(1, this.buttonData.imageId);
			setStateImage(0, this.buttonData.imageId);
			setStateImage(2, this.buttonData.imageId);
		}
		else {
			setStateImage(1, R.drawable.disabled_button);
			setStateImage(0, R.drawable.disabled_button);
			setStateImage(2, R.drawable.disabled_button);
		}
	}

	public ButtonData getItemData() {
		return buttonData;
	}
	
	public boolean hasItemData() {
		return buttonData != null;
	}
	
}
