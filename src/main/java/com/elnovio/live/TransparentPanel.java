/*
 * A LinearLayout with no added behaviour; the AttributeSet constructor lets it be inflated from
 * XML layouts.
 */
package com.elnovio.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// The drawer panel type ShowHeaderService declares (ShowHeaderService.java:29).
public class TransparentPanel extends LinearLayout {

	public TransparentPanel(Context context) {
		super(context);
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
