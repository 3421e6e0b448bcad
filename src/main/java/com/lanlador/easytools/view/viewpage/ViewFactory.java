// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.lanlador.easytools.view.viewpage;

import java.util.List;

import android.content.Context;
import android.view.View;

import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;

public class ViewFactory {
	public static void initialize(Context context, View headerView, CycleViewPager cycleViewPager, List<CycleVpEntity> list) {
	}
}
