/*
 * Adds nothing to ProgressBar, so it draws and behaves exactly like one.
 */
package com.ralledor.root.ui.widget;

public class FoodWaveBar extends ProgressBar {
}
