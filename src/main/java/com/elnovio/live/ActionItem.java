package com.elnovio.live;

import android.graphics.drawable.Drawable;

// One action of a QuickAction popup.
public class ActionItem {

	final int actionId;
	final String title;
	final Drawable icon;
	/**
	 * Not final, unlike the other fields, so it can change after construction; false until set.
	 */
	boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	// a sticky item leaves the popup open when tapped
	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
