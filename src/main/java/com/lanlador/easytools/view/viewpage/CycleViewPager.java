// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.lanlador.easytools.view.viewpage;

import android.app.Fragment;
import android.view.View;

import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;

public class CycleViewPager extends Fragment {
	public boolean isCycle() {
		return false;
	}

	public interface ImageCycleViewListener {
		void onImageClick(CycleVpEntity info, int postion, View imageView);
	}
}
