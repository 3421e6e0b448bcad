/*
 * A SingleListActivity titled 中奖记录 whose back button finishes it. createFragment supplies the
 * page, which is used only when pagerPage finds no restored one for position 0.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment;

/**
 * 中奖记录: the logged-in user's prizes.
 */
public class DuoBaoGettedWinnerRecordsActivity extends SingleListActivity<DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment> {
	public DuoBaoGettedWinnerRecordsActivity() {
		super("中奖记录", true);
	}

	@Override
	protected DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment createFragment() {
		return new DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment();
	}
}
