// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.easytools.view.badger;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
	}
}
