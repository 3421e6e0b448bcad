// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.easytools.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class EasyToolsActivity extends Activity implements View.OnClickListener {
	protected TextView TiTRight;

	protected void TitleVisib(int a, int b, int c, int d, int e) {
	}

	protected void TitleClick(int a, int b, int c, int d, int e) {
	}

	protected void TitleStyle(String leftText, int leftImage, String title, String rightText, int rightImage) {
	}

	protected void GoActivity(Class<?> cls) {
	}

	@Override
	public void onClick(View v) {
	}
}
