/*
 * Holds child widgets whose positions are relative to the dialog. draw therefore passes the
 * dialog's absolute corner as the children's offset, and layoutChildren arranges them within the
 * dialog's own size. findChild searches depth first through nested dialogs. WidgetGroup's touch
 * dispatch reads the modal and movable flags.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import com.ralledor.root.GameApp;

/**
 * A container: its background, then its visible children relative to its own position.
 */
public class Dialog extends TowerButton {
	
	protected ArrayList children = new ArrayList();
	protected Drawable background;
	public boolean modal, movable;
	
	public Dialog() {
		type = 41;
	}
	
	public void addChild(TowerButton w) { children.add(w); }
	public void setBackground(int resId) { background = GameApp.getDrawable(resId); }
	public void setModal(boolean m) { modal = m; }
	public void setMovable(boolean m) { movable = m; }
	
	public TowerButton findChild(String id) {
		for (Object o : children) {
			TowerButton w = (TowerButton)o;
			// A child whose own id matches wins before its contents are searched; the first match
			// in child order is returned, or null if there is none.
			TowerButton f = id.equals(w.id) ? w : w instanceof Dialog ? ((Dialog)w).findChild(id) : null;
			if (f != null) return f;
		}
		return null;
	}
	
	public void center() {
		// Centring uses the current size, so width and height must be set first.
		setPosition((GameApp.screenWidth - width) / 2, (GameApp.screenHeight - height) / 2);
	}
	
	void layoutChildren() {
		layoutAll(children, width, height);
	}
	
	@Override
	public void draw(Canvas c, int rel_left, int rel_top) {
		int l = left + rel_left, t = top + rel_top;
		if (background != null) {
			background.setBounds(l, t, l + width, t + height);
			background.setAlpha(alpha);
			background.draw(c);
		}
		// The dialog's text is drawn over the background and under the children; hidden children
		// are skipped.
		super.draw(c, rel_left, rel_top);
		for (Object o : children) {
			TowerButton w = (TowerButton)o;
			if (w.visible) w.draw(c, l, t);
		}
	}
}
