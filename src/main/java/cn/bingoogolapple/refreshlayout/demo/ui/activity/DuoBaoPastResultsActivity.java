// SKELETON (issue 5): a placeholder so that the tree compiles; issue 5 replaces it with the real class.
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

public class DuoBaoPastResultsActivity extends BaseActivity {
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

	public String getItemId() {
		return null;
	}
}
