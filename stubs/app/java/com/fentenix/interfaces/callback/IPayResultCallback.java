// Stand-in for the billing SDK's pay answer callback (com.fentenix.interfaces.callback.IPayResultCallback).
package com.fentenix.interfaces.callback;

/**
 * The billing service's answer to a pay: resultCode 0 = paid (signvalue then carries the signed
 * result), 4 = order placed, any other = not paid (resultInfo says why).
 */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
