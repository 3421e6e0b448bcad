// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

public class DuoBaoGettedWinnerRecordsActivity extends BaseActivity {
	@Override
	protected void initView(android.os.Bundle savedInstanceState) {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic(android.os.Bundle savedInstanceState) {
	}

	public void endRefreshing() {
	}

	public void endLoadingMore() {
	}
}
