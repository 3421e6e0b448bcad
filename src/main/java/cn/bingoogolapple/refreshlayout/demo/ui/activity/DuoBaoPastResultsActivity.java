package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoPastResultsStickyNavRecyclerViewFragment;

/**
 * 往期揭晓: the past winners of the item given as the "itemid" extra.
 */
public class DuoBaoPastResultsActivity extends SingleListActivity<DuoBaoPastResultsStickyNavRecyclerViewFragment> {
	public DuoBaoPastResultsActivity() {
		super("往期揭晓", true);
	}

	@Override
	protected DuoBaoPastResultsStickyNavRecyclerViewFragment createFragment() {
		return new DuoBaoPastResultsStickyNavRecyclerViewFragment();
	}

	public String getItemId() {
		return getIntent().getStringExtra("itemid");
	}
}
