/*
 * Adds three state images to the base widget. The image is chosen at draw time from the enabled
 * and pressed bits, can be darkened while pressed, and has the text drawn over it. WidgetGroup
 * sets and clears the pressed bit and calls clicked just before it reports a click. The mode bits
 * decide whether the button clicks, reports drags, or both.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;

/**
 * A widget with pressed, unpressed and disabled images that WidgetGroup presses and clicks.
 */
public class Button extends TowerButton {
	
	protected Drawable pressedDrawable, unpressedDrawable, disabledDrawable;
	// bit 0x1 enabled, bit 0x2 pressed
	protected int stateFlags = 1;
	protected boolean highlighted = true;
	// bit 0x1 clicks, bit 0x2 drags
	protected int mode;
	protected boolean pressEffectOn;
	protected int tintColor = -1;
	boolean soundEffect;
	
	public Button() {
		mode = 1;
	}
	
	/**
	 * Index 0 sets the pressed image, 1 the unpressed image, and any other value the disabled
	 * image.
	 */
	public void setStateImage(int index, int resId) {
		Drawable d = GameApp.getDrawable(resId);
		if (index == 0) pressedDrawable = d;
		else if (index == 1) unpressedDrawable = d;
		else disabledDrawable = d;
	}
	
	public void setSoundEffect(boolean on) { soundEffect = on; }
	public void setEnabled(boolean e) { stateFlags = e ? stateFlags | 1 : stateFlags & ~1; }
	public boolean isEnabled() { return (stateFlags & 1) != 0; }
	public boolean isPressed() { return (stateFlags & 2) != 0; }
	public void setHighlighted(boolean h) { highlighted = h; }
	public boolean isHighlighted() { return highlighted; }
	public boolean isActive() { return isEnabled() && isHighlighted(); }
	
	// Called by the dispatch just before onButtonClick.
	void clicked() {}
	
	@Override
	public void draw(Canvas c, int rel_left, int rel_top) {
		// A disabled button always shows its disabled image, even while the pressed bit is set.
		Drawable d = isEnabled() ? (isPressed() ? pressedDrawable : unpressedDrawable) : disabledDrawable;
		if (d != null) {
			boolean dark = pressEffectOn && isPressed();
			int l = left + rel_left, t = top + rel_top;
			d.setBounds(l, t, l + width, t + height);
			d.setAlpha(alpha);
			// Multiplying by grey darkens the image; the filter is cleared after drawing so that
			// it does not remain on the drawable for the next draw.
			if (dark) d.setColorFilter(0xFF999999, PorterDuff.Mode.MULTIPLY);
			d.draw(c);
			if (dark) d.clearColorFilter();
		}
		super.draw(c, rel_left, rel_top);
	}
}
