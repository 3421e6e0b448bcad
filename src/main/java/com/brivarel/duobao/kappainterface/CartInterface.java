/*
 * Callback contract with a plain notification and one carrying an integer.
 */
package com.brivarel.duobao.kappainterface;

/**
 * 方法过度回调
 */

public interface CartInterface {
    public void onCallBack();
    public void onCallBackForMoney(int numbers);
}
