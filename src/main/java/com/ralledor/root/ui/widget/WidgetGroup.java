/*
 * Routes each touch to the topmost widget under the finger. A down picks a target and presses it;
 * moves beyond a 10 px threshold become drags; the up then drops, clicks, or falls back to the
 * screen's own touch hooks. Events go to the widget's parent when it has one, else to this group,
 * whose ParentFrame methods do nothing unless a subclass overrides them. target and the down, last
 * and offset points carry state from one event to the next.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import com.ralledor.root.GameApp;
import com.ralledor.root.R;

/**
 * A screen of widgets: size, enter/exit hooks and the touch dispatch.
 */
public abstract class WidgetGroup implements ParentFrame {
	
	// Target of a touch that a modal dialog swallows.
	private static final TowerButton NONE = new TowerButton();
	
	public int width, height;
	private TowerButton target;
	private int downX, downY, lastX, lastY, offX, offY;
	private boolean dragging;
	
	public Rect getRect() {
		return new Rect(0, 0, width, height);
	}
	
	public void setSize(int w, int h) {
		width = w;
		height = h;
	}
	
	public void show() {
		onEnter();
	}
	
	public void onEnter() {}
	public void onExit() {}
	public void onTouchDown(int x, int y) {}
	public void onTouchUp(int x, int y) {}
	public abstract void scale(float f);
	public abstract void draw(Canvas c);
	public abstract ArrayList getWidgets();
	public void onButtonClick(Button b, String id, int x, int y) {}
	public void onButtonStateChanged(Button b, String id, int x, int y) {}
	public void onTowerDragged(TowerButton b, int x, int y, int dX, int dY) {}
	public void onTowerDropped(TowerButton b, int x, int y) {}
	public void onValueChanged(TowerButton b, String id, float value) {}
	
	// Topmost visible eventable Button or Dialog at x,y; ox,oy is the list's absolute offset.
	private TowerButton hit(ArrayList l, int x, int y, int ox, int oy) {
		// Walks from the end of the list so that later widgets, drawn on top, win. A dialog's
		// children are tested first, at the dialog's absolute offset.
		for (int i = l.size() - 1; i >= 0; i--) {
			TowerButton w = (TowerButton)l.get(i);
			if (!w.visible) continue;
			boolean in = w.eventable && w.getBounds().contains(x - ox, y - oy);
			if (w instanceof Dialog) {
				TowerButton t = hit(((Dialog)w).children, x, y, ox + w.left, oy + w.top);
				if (t != null) return t;
				// A modal dialog ends the search when the touch lands outside it, so nothing
				// beneath it receives the touch.
				if (!in && ((Dialog)w).modal) return NONE;
			}
			else if (!(w instanceof Button)) {
				// Plain widgets never become targets. A dialog hit on itself does become the
				// target, which lets a movable one be dragged.
				continue;
			}
			if (in) {
				// The offset is kept so the up event can test the button's container-relative
				// bounds.
				offX = ox;
				offY = oy;
				return w;
			}
		}
		return null;
	}
	
	private ParentFrame receiver(TowerButton b) {
		return b.parent != null ? b.parent : this;
	}
	
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int)e.getX(), y = (int)e.getY();
		// b is the target left by earlier events of this gesture; on a down it is replaced after
		// the new hit test.
		Button b = target instanceof Button ? (Button)target : null;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			target = hit(getWidgets(), x, y, 0, 0);
			if (target == null) {
				onTouchDown(x, y);
			}
			else if (target instanceof Button && ((Button)target).isEnabled()) {
				b = (Button)target;
				b.stateFlags |= 2;
				receiver(b).onButtonStateChanged(b, b.getId(), x, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once either axis passes 10 px from the down point, the gesture stays a drag until
			// the next down.
			dragging |= Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10;
			if (dragging) {
				// Deltas are measured from the previous drag step, so the first step includes the
				// distance covered before the threshold.
				int dx = x - lastX, dy = y - lastY;
				if (target == null) {
					onTowerDragged(null, x, y, dx, dy);
				}
				else if (b != null && (b.mode & 2) != 0) {
					receiver(b).onTowerDragged(b, x, y, dx, dy);
				}
				else if (target instanceof Dialog && ((Dialog)target).movable) {
					target.left += dx;
					target.top += dy;
				}
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (target == null) {
				onTouchUp(x, y);
			}
			else if (b != null) {
				boolean pressed = (b.stateFlags & 2) != 0;
				b.stateFlags &= ~2;
				if (dragging && (b.mode & 2) != 0) {
					receiver(b).onTowerDropped(b, x, y);
				}
				else if (pressed && b.getBounds().contains(x - offX, y - offY)) {
					b.clicked();
					if (b.soundEffect) GameApp.sound.play(R.raw.click);
					receiver(b).onButtonClick(b, b.getId(), x, y);
				}
			}
			// Clearing target keeps later moves from reaching a finished gesture.
			target = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel releases the press without clicking or dropping.
			if (b != null) b.stateFlags &= ~2;
			target = null;
		}
		return true;
	}
}
