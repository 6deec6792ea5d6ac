/*
 * A Panel subtype that declares no fields or methods of its own.
 */
package com.ralledor.root.ui.widget;

public class TowerPanel extends Panel {
}
