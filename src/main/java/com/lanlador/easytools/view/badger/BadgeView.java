package com.lanlador.easytools.view.badger;

import android.content.Context;
import android.widget.TextView;

/**
 * A small count badge (HomeActivity keeps a field of this type).
 */
public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
	}
}
