/*
 * A SingleListActivity titled 查看详情 with a back button. Its page is a new
 * DuoBaoSeeDetailStickyNavRecyclerViewFragment unless the system restored one.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoSeeDetailStickyNavRecyclerViewFragment;

/**
 * 查看详情: the logged-in user's periods not revealed yet.
 */
public class DuoBaoSeeDetailActivity extends SingleListActivity<DuoBaoSeeDetailStickyNavRecyclerViewFragment> {
	public DuoBaoSeeDetailActivity() {
		super("查看详情", true);
	}

	@Override
	protected DuoBaoSeeDetailStickyNavRecyclerViewFragment createFragment() {
		return new DuoBaoSeeDetailStickyNavRecyclerViewFragment();
	}
}
