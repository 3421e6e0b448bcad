// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
