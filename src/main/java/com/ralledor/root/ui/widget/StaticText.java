package com.ralledor.root.ui.widget;

/**
 * Only its text, centred in its bounds.
 */
public class StaticText extends TowerButton {
}
