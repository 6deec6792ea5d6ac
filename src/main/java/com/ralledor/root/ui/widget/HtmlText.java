/*
 * Parses the markup, then replaces line breaks with spaces and trims the result, so markup such as
 * paragraph ends still leaves a single line.
 */
package com.ralledor.root.ui.widget;

import android.text.Html;

/**
 * Shows its HTML text as plain text on one line.
 */
public class HtmlText extends StaticText {
	
	@Override
	public void setText(String t) {
		super.setText(Html.fromHtml(t).toString().replace('\n', ' ').trim());
	}
}
