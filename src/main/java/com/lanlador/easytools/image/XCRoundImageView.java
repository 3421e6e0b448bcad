// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.easytools.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XCRoundImageView extends ImageView {
	public XCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
	}

	public void setRoundBorderRadius(int radius) {
	}
}
