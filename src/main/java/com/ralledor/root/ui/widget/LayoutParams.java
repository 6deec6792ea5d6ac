/*
 * Holds the values that TowerButton.layoutAll reads to place a widget, either by edge alignment or
 * next to an anchor.
 */
package com.ralledor.root.ui.widget;

public class LayoutParams {
	public TowerButton anchorWidget;
	public String anchorId;
	public int alignment, leftMargin, topMargin, rightMargin, bottomMargin, moveX, moveY;
}
