/*
 * Works out the grid from the number of children: the column count is colNum capped at the child
 * count and at least 1, and the row count is rounded up. Every size is multiplied by the screen
 * scale before use.
 */
package com.ralledor.root.ui.widget;

/**
 * Lays its children row by row in colNum columns of buttonWidth x buttonHeight cells, the block
 * aligned inside the panel (alignments 0 top/left, 1 middle/center, 2 bottom/right).
 */
public class ButtonGridPanel extends Panel {
	
	public int rowNum, colNum, borderX, borderY, buttonWidth, buttonHeight, rowAlignment, colAlignment;
	
	public static int parseRowAlignment(String s) {
		return s.equals("middle") ? 1 : s.equals("bottom") ? 2 : 0;
	}
	
	public static int parseColAlignment(String s) {
		return s.equals("center") ? 1 : s.equals("right") ? 2 : 0;
	}
	
	@Override
	void layoutChildren() {
		float s = getScale();
		// E.g. 5 children with colNum 3 gives 3 columns and 2 rows; with no children there is 1
		// column and 0 rows.
		int n = children.size(), cols = Math.max(1, Math.min(colNum, n)), rows = (n + cols - 1) / cols;
		int bw = (int)(buttonWidth * s), bh = (int)(buttonHeight * s), bx = (int)(borderX * s), by = (int)(borderY * s);
		// One border is subtracted from the block width because borders lie only between cells;
		// the same border is also passed as both margins.
		int x0 = place(colAlignment, width, cols * (bw + bx) - bx, bx, bx);
		int y0 = place(rowAlignment, height, rows * (bh + by) - by, by, by);
		for (int i = 0; i < n; i++) {
			((TowerButton)children.get(i)).setBounds(x0 + i % cols * (bw + bx), y0 + i / cols * (bh + by), bw, bh);
		}
	}
}
