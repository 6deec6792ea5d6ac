/*
 * The down flag flips in clicked, which WidgetGroup calls only on a completed click, and isPressed
 * also reports true while the button is down.
 */
package com.ralledor.root.ui.widget;

/**
 * Each click toggles it down or up; it is drawn pressed while down.
 */
public class PushButton extends Button {
	
	public boolean down;
	
	@Override
	void clicked() {
		down = !down;
	}
	
	@Override
	public boolean isPressed() {
		return down || super.isPressed();
	}
}
