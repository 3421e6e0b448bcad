/*
 * The find screen is a SingleListActivity titled 发现 with no back button. Its one page is a new
 * DuoBaoFindStickyNavRecyclerViewFragment unless the system restored one.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoFindStickyNavRecyclerViewFragment;

/**
 * The 发现 tab: the find list.
 */
public class DuoBaoFindActivity extends SingleListActivity<DuoBaoFindStickyNavRecyclerViewFragment> {
	public DuoBaoFindActivity() {
		super("发现", false);
	}

	@Override
	protected DuoBaoFindStickyNavRecyclerViewFragment createFragment() {
		return new DuoBaoFindStickyNavRecyclerViewFragment();
	}
}
