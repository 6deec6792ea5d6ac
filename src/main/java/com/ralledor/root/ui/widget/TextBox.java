/*
 * Adds nothing to StaticText, so it shows only its text centred in its bounds.
 */
package com.ralledor.root.ui.widget;

public class TextBox extends StaticText {
}
