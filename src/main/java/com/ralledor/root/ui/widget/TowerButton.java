/*
 * Base of every widget. It stores bounds relative to the containing dialog and a paint for its
 * text. It also holds the id, visibility, eventable flag and parent that WidgetGroup's dispatch
 * reads. resize measures the text and draw centres it. The static layoutAll positions a list of
 * widgets inside a container and then recurses into dialogs.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;

import com.ralledor.root.GameApp;

/**
 * Base widget: bounds relative to its container, a text centred in them, layout parameters.
 */
public class TowerButton {
	
	protected int left, top, width, height;
	protected int alpha = 255;
	protected Paint textPaint = new Paint();
	String id = "";
	protected String text = "";
	protected boolean visible = true;
	boolean eventable = true;
	Object tag;
	protected int type = 0;
	ParentFrame parent;
	LayoutParams layoutParams = new LayoutParams();
	
	/**
	 * The scale factors compare the screen with a 480 by 800 layout. getScale takes the smaller
	 * factor so scaled widgets fit both ways: 720x1600 gives 1.5 and 2.0, so 1.5.
	 */
	public static float getScaleX() {
		return GameApp.screenWidth / 480f;
	}
	
	public static float getScaleY() {
		return GameApp.screenHeight / 800f;
	}
	
	public static float getScale() {
		return Math.min(getScaleX(), getScaleY());
	}
	
	public static boolean isButton(TowerButton w) {
		return w instanceof Button;
	}
	
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public Object getTag() { return tag; }
	public void setTag(Object tag) { this.tag = tag; }
	public int getType() { return type; }
	public LayoutParams getLayoutParams() { return layoutParams; }
	public void setParent(ParentFrame p) { parent = p; }
	public void setEventable(boolean e) { eventable = e; }
	public void setVisible(boolean v) { visible = v; }
	public boolean isVisible() { return visible; }
	public void setText(String t) { text = t; }
	public void setTextAntialias(boolean b) { textPaint.setAntiAlias(b); }
	public void setTextColor(int c) { textPaint.setColor(c); }
	public void setTextSize(float s) { textPaint.setTextSize(s); }
	public void setTextUnderline(boolean b) { textPaint.setUnderlineText(b); }
	public void setTypeface(Typeface t) { textPaint.setTypeface(t); }
	public void update(float dt) {}
	public void setScale(float s) {}
	
	public void setBounds(int x, int y, int w, int h) {
		left = x;
		top = y;
		width = w;
		height = h;
	}
	
	public void setPosition(int x, int y) {
		left = x;
		top = y;
	}
	
	public Rect getBounds() {
		return new Rect(left, top, left + width, top + height);
	}
	
	public void resize() {
		// Pads by 5 layout pixels on each side; e.g. at scale 2, 100 px of text gives a width of
		// 120.
		int pad = (int)(5 * getScale());
		width = (int)textPaint.measureText(text) + 2 * pad;
		height = (int)(textPaint.descent() - textPaint.ascent()) + 2 * pad;
	}
	
	public void draw(Canvas c) {
		if (visible) draw(c, 0, 0);
	}
	
	public void draw(Canvas c, int rel_left, int rel_top) {
		drawCentred(c, text, left + rel_left, top + rel_top);
	}
	
	/**
	 * Centres horizontally within width; text wider than the widget starts left of l.
	 */
	void drawCentred(Canvas c, String s, int l, int t) {
		drawText(c, s, l + (width - textPaint.measureText(s)) / 2, t);
	}
	
	// s starts at x and is centred vertically in the widget's height.
	void drawText(Canvas c, String s, float x, int t) {
		if (s.length() > 0) {
			// ascent is negative, so this baseline puts the middle of the ascent-to-descent span
			// at half the widget's height.
			c.drawText(s, x, t + (height - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
		}
	}
	
	// 0: low side plus margin, 1: centred between the margins, 2: high side minus margin.
	static int place(int m, int space, int size, int lo, int hi) {
		// With m = 1 the margins shift the centre by half their difference. E.g. space 100, size
		// 20 and margins 10 and 30 give 30, which centres the item in the 60 px between the
		// margins.
		return m == 0 ? lo : m == 1 ? (space - size + lo - hi) / 2 : space - size - hi;
	}
	
	/**
	 * Widgets are placed in list order, so an anchor is read at whatever position it has when its
	 * dependent is reached.
	 */
	public static void layoutAll(ArrayList widgets, int width, int height) {
		for (Object o : widgets) {
			TowerButton w = (TowerButton)o;
			LayoutParams p = w.layoutParams;
			int a = p.alignment;
			// Alignment 16 and above is a set of bits measured against the container. For x, any
			// bit in 896 means left, else a bit in 112 means centre, else right. For y, 1168 means
			// top, 4384 middle, else bottom. The first test that matches decides.
			if (a >= 16) {
				w.left = place((a & 896) != 0 ? 0 : (a & 112) != 0 ? 1 : 2, width, w.width, p.leftMargin, p.rightMargin) + p.moveX;
				w.top = place((a & 1168) != 0 ? 0 : (a & 4384) != 0 ? 1 : 2, height, w.height, p.topMargin, p.bottomMargin) + p.moveY;
			}
			else if (a != 0) {
				TowerButton an = p.anchorWidget;
				for (int i = 0; an == null && i < widgets.size(); i++) {
					TowerButton t = (TowerButton)widgets.get(i);
					if (t.id.equals(p.anchorId)) an = t;
				}
				if (an != null) {
					int gx = p.leftMargin + p.rightMargin, gy = p.topMargin + p.bottomMargin;
					// Horizontally, 1 puts the widget left of the anchor, 2 right of it, and any
					// other value aligns their left edges. Vertically, 4 puts it above, 8 below,
					// and any other value aligns their tops. The gap on each axis is the sum of
					// both margins on that axis.
					w.left = (a == 1 ? an.left - w.width - gx : a == 2 ? an.left + an.width + gx : an.left) + p.moveX;
					w.top = (a == 4 ? an.top - w.height - gy : a == 8 ? an.top + an.height + gy : an.top) + p.moveY;
				}
			}
			// A dialog lays out its children after its own position is set, using the dialog's
			// size.
			if (w instanceof Dialog) ((Dialog)w).layoutChildren();
		}
	}
}
