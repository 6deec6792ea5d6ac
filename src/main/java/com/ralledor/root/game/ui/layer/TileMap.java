/*
 * Keeps the last touch point so that each drag moves the scroll opposite to the finger: dragging
 * 100 px up raises scrollY by 100. onTouchDown must come first to set that reference point.
 */
package com.ralledor.root.game.ui.layer;

/** The map's scroll, moved by dragging a finger. */
public class TileMap {
	public int scrollX, scrollY;
	private int lastX, lastY;
	private boolean dragging;

	public void onTouchDown(int x, int y) {
		lastX = x;
		lastY = y;
	}

	public void onDrag(int x, int y) {
		scrollX -= x - lastX;
		scrollY -= y - lastY;
		lastX = x;
		lastY = y;
		dragging = true;
	}

	public void onTouchUp(int x, int y) {
		dragging = false;
	}

	public boolean isDragging() {
		return dragging;
	}
}
