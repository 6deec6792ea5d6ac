/*
 * Implemented by WidgetGroup. When a widget's parent field is set, that parent receives the
 * widget's events instead of the group that dispatched the touch.
 */
package com.ralledor.root.ui.widget;

/**
 * Receives the widgets' events.
 */
public interface ParentFrame {
	void onButtonClick(Button b, String id, int x, int y);
	void onButtonStateChanged(Button b, String id, int x, int y);
	void onTowerDragged(TowerButton b, int x, int y, int dX, int dY);
	void onTowerDropped(TowerButton b, int x, int y);
	void onValueChanged(TowerButton b, String id, float value);
}
