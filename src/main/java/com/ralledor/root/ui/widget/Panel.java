/*
 * Differs from Dialog only in its type value, which replaces the one Dialog's constructor sets.
 */
package com.ralledor.root.ui.widget;

/**
 * A Dialog shown by default, neither modal nor movable.
 */
public class Panel extends Dialog {
	
	public Panel() {
		type = 71;
	}
}
