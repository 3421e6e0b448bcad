/*
 * Callback pair that pushes an int quantity out and pulls an int back through onCallBackPriceid.
 */
package com.brivarel.duobao.kappainterface;

public interface QuantityCallBack {
    void onCallBack(int quantity);
    int onCallBackPriceid();
}
