/*
 * Renders a map button in layers: the inherited Button drawing first, then the StateImage picked
 * by the current state, then an optional icon centered just below the button, and finally the
 * press effect on top. The state is only what setState last stored; nothing in this class changes
 * it on its own.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;
import com.ralledor.root.game.map.ScreenMetrics;

public class MapButton extends Button {
	
	/**
	 * State codes run 1 to 3; they are the values draw checks and the index argument of the
	 * four-argument setStateImage and of setStateIcon.
	 */
	public static final int STATE_PRESSED = 1;
	public static final int STATE_UNPRESSED = 2;
	public static final int STATE_DISABLED = 3;
	
	protected StateImage pressedImage;
	protected StateImage unpressedImage;
	protected StateImage disabledImage;
	protected int state;
	protected PressEffect pressEffect;
	protected int iconId;
	protected Drawable icon;
	
	/**
	 * Reused on every draw so the icon rectangle is not allocated per frame.
	 */
	final Rect iconBounds = new Rect();
	
	public MapButton() {
		pressedImage = new StateImage(this);
		unpressedImage = new StateImage(this);
		disabledImage = new StateImage(this);
		iconId = 0;
		icon = null;
		state = STATE_UNPRESSED;
		pressEffect = new PressEffect(this);
		
		// The inherited drawables start out null and the press-effect flag off; this class draws
		// its state through the three StateImage objects and its own PressEffect.
		this.pressedDrawable = null;
		this.unpressedDrawable = null;
		this.disabledDrawable = null;
		
		this.pressEffectOn = false;
	}
	
	@Override
	public void draw(Canvas canvas, int rel_left, int rel_top) {
		super.draw(canvas, rel_left, rel_top);
		StateImage stateImage = null;
		
		if (state == STATE_DISABLED) {
			stateImage = disabledImage;
		}
		else if (state == STATE_PRESSED) {
			stateImage = pressedImage;
		}
		else if (state == STATE_UNPRESSED) {
			stateImage = unpressedImage;	
		}
		// A state value outside 1 to 3 leaves stateImage null, so no state image is drawn.
		if (stateImage != null) {
			stateImage.draw(canvas, rel_left, rel_top);
		}
		
		if (icon != null) {
			Rect rect = getBounds();
			
			// Icon is centered horizontally just below the button
			iconBounds.left = rect.centerX() - ScreenMetrics.getIconWidth() / 2 + rel_left;
			// The icon's top sits on the button's bottom edge. Example: bounds centerX 100, icon
			// width 30 and rel_left 0 give left 85 and right 115.
			iconBounds.top = rect.bottom + rel_top;
			iconBounds.right = iconBounds.left + ScreenMetrics.getIconWidth();
			iconBounds.bottom = iconBounds.top + ScreenMetrics.getIconHeight();

			icon.setBounds(iconBounds);
			// A tintColor of -1 means no tint; otherwise the filter is set only around this one
			// draw and cleared right after, so the icon drawable does not keep the tint.
			if (tintColor != -1) {
				icon.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
			}
			icon.draw(canvas);
			if (tintColor != -1) {
				icon.clearColorFilter();
			}
		}
		
		// Drawn last so the press effect covers the state image and the icon.
		pressEffect.draw(canvas);
	}
	
	public void setPressEffectEnabled(boolean enabled) {
		pressEffect.enabled = enabled;
	}
	
	public void setState(int _state) {
		state = _state;
	}
	
	public void setIcon(int _icon) {
		iconId = _icon;
		// A resource id of 0 from ScreenMetrics means there is no icon for that id, and any
		// previous icon is dropped.
		int resId = ScreenMetrics.getIconResId(iconId);
		if (resId != 0) {
			icon = GameApp.getDrawable(resId);
		}
		else {
			icon = null;
		}
	}
	
	/**
	 * Sets a sized image for one of the three state codes; any other index is ignored without
	 * error.
	 */
	public void setStateImage(int index, int resourceId, int width, int height) {
		switch (index) {
		case STATE_PRESSED:
			pressedImage.setImage(GameApp.getDrawable(resourceId), width, height);
			break;
		case STATE_UNPRESSED:
			unpressedImage.setImage(GameApp.getDrawable(resourceId), width, height);
			break;
		case STATE_DISABLED:
			disabledImage.setImage(GameApp.getDrawable(resourceId), width, height);
			break;
		}
	}
	
	/**
	 * Same as setStateImage but without a size; unknown indices are ignored here too.
	 */
	public void setStateIcon(int index, int resourceId) {
		switch(index) {
		case STATE_PRESSED:
			pressedImage.setImage(GameApp.getDrawable(resourceId));
			break;
		case STATE_UNPRESSED:
			unpressedImage.setImage(GameApp.getDrawable(resourceId));			
			break;
		case STATE_DISABLED:
			disabledImage.setImage(GameApp.getDrawable(resourceId));
			break;
		}
	}
	
	public int getState() {
		return state;
	}
	
}
