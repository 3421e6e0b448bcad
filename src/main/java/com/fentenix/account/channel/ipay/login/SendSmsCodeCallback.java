/*
 * Turns the SMS-code request's answer into a code and message for the SmsResultListener. Error
 * answers take the same route as normal ones, and both end by dismissing the manager's loading
 * dialog.
 */
package com.fentenix.account.channel.ipay.login;

import com.fentenix.account.channel.ipay.response.CommonResponse;
import com.fentenix.callback.HttpRequestCallback;
import com.fentenix.utils.LogUtil;

import org.json.JSONObject;

/**
 * 发送短信验证码回调; VerifySmsCodeCallback reports its answer the same way.
 */
class SendSmsCodeCallback implements HttpRequestCallback {
    final IpayAuthManager manager;
    final IpayAuthManager.SmsResultListener listener;

    SendSmsCodeCallback(IpayAuthManager manager, IpayAuthManager.SmsResultListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void dismissPD() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onError(JSONObject jsonRet) {
        // Error answers are decoded like normal ones, so the listener gets the server's code when
        // the body decodes, and -1 otherwise.
        onPostExeute(jsonRet);
    }

    /**
     * Reports the server's code and message, or -1 when the answer could not be decoded.
     */
    @Override
    public final void onPostExeute(JSONObject jsonRet) {
        CommonResponse response = (CommonResponse) CommonResponse.decodeJson(
                CommonResponse.class, jsonRet);
        int code = response != null ? response.getmHeader().RetCode : -1;
        String msg = response != null ? response.getmHeader().ErrMsg : "";
        // The log shows the runtime class name, so send and verify answers can be told apart.
        LogUtil.i(getClass().getSimpleName() + "：" + code + " " + msg);
        listener.onSmsResult(code, msg);
        dismissPD();
    }

    @Override
    public final void onPreExecute() {
    }
}
