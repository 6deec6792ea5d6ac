/*
 * Holds a flat list of TowerButton widgets for one screen and draws them over an optional
 * background stretched to the scene's full width and height. Widgets are drawn in the order added,
 * so later ones paint over earlier ones. Lookup, scaling and layout each walk the same list, and
 * layout hands it to TowerButton.layoutAll with the scene's size.
 */
package com.ralledor.root.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import com.ralledor.root.GameApp;

public abstract class Scene extends WidgetGroup {
	
	protected Drawable background = null;
	/**
	 * Raw list; every element is cast to TowerButton, so anything else added through getWidgets
	 * fails with ClassCastException on the next walk.
	 */
	protected ArrayList widgets = new ArrayList();
	
	/**
	 * Linear scan returning the first match or null; the Integer form compares against the
	 * number's decimal text, so 7 matches id "7".
	 */
	public TowerButton findWidget(Integer id) {
		int size = widgets.size();
		for (int i = 0; i < size; i++) {
			TowerButton w = (TowerButton)widgets.get(i);
			if (w.getId().equals(id.toString())) {
				return w;
			}
		}
		return null;
	}
	
	public TowerButton findWidget(String id) {
		int size = widgets.size();
		for (int i = 0; i < size; i++) {
			TowerButton w = (TowerButton)widgets.get(i);
			if (w.getId().equals(id)) {
				return w;
			}
		}
		return null;
	}

	@Override
	public void scale(float percent) {
		int size = widgets.size();
		for (int i = 0; i < size; i++) {
			TowerButton w = (TowerButton) widgets.get(i);
			w.setScale(percent);
		}
	}
	
	public void setBackground(int resourceId) {
		background = GameApp.getDrawable(resourceId);
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (background != null) {
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
		}
		
		int size = widgets.size();
		for (int i = 0; i < size ;i++) {
			TowerButton w = (TowerButton)widgets.get(i);
			w.draw(canvas);
		}
	}
	
	public void addWidget(TowerButton widget) {
		widgets.add(widget);
	}

	@Override
	public ArrayList getWidgets() {
		return widgets;
	}
	
	/**
	 * Positions come from the widgets present at the time of the call, so WidgetLoader.loadLayout
	 * calls this once after adding all of them.
	 */
	public void layout() {
		TowerButton.layoutAll(widgets, width, height);
	}
}
