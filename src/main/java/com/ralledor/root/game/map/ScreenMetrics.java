/*
 * Icons are square, 30 pixels times TowerButton's scale, truncated; resource ids pass through
 * unchanged.
 */
package com.ralledor.root.game.map;

import com.ralledor.root.ui.widget.TowerButton;

/**
 * Sizes and resources of the icons under MapButtons.
 */
public class ScreenMetrics {
	
	public static int getIconWidth() {
		return (int)(30 * TowerButton.getScale());
	}
	
	public static int getIconHeight() {
		return getIconWidth();
	}
	
	public static int getIconResId(int id) {
		return id;
	}
}
