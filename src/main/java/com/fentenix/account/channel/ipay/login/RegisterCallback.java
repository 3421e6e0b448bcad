/*
 * Handles the register request's answer. A decoded CommonResponse with RetCode 0 reports success
 * with the manager's login name. A decode failure, a non-zero code or an error answer goes through
 * fail, which shows a toast and reports the code. Every path through onPostExeute and onError ends
 * by dismissing the manager's loading dialog.
 */
package com.fentenix.account.channel.ipay.login;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.account.channel.ipay.response.CommonResponse;
import com.fentenix.callback.HttpRequestCallback;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.utils.LogUtil;

import org.json.JSONObject;

/**
 * 注册请求回调
 */
final class RegisterCallback implements HttpRequestCallback {
    final Activity activity;
    final IpayAuthManager.ResultListener listener;
    /**
     * The manager supplies the shared loading dialog and the login name reported on success.
     */
    final IpayAuthManager manager;

    RegisterCallback(IpayAuthManager manager, Activity activity, IpayAuthManager.ResultListener listener) {
        this.manager = manager;
        this.activity = activity;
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
        fail((CommonResponse) CommonResponse.decodeJson(CommonResponse.class, jsonRet));
    }

    @Override
    public final void onPostExeute(JSONObject jsonRet) {
        CommonResponse response = (CommonResponse) CommonResponse.decodeJson(
                CommonResponse.class, jsonRet);
        // A null response means the JSON could not be decoded. It is handled like a server error,
        // except that the listener receives -1 instead of the server's RetCode.
        if (response == null || response.getmHeader().RetCode != 0) {
            fail(response);
            return;
        }
        LogUtil.i("注册成功：LoginName:" + manager.loginName);
        // Success passes code 0, the login name, empty strings and the decoded response to the
        // listener.
        listener.onResult(0, manager.loginName, "", "", response);
        dismissPD();
    }

    /**
     * Shows the server's message (or the network one) and reports its code, -1 when the answer
     * could not be decoded.
     */
    private void fail(CommonResponse response) {
        // An undecodable answer or an empty server message falls back to the network-error string
        // resource.
        String msg = response != null && !TextUtils.isEmpty(response.getmHeader().ErrMsg)
                ? response.getmHeader().ErrMsg
                : ResourceUtil.getString(activity, "ipay_network_unconnent");
        LogUtil.e("注册失败：" + msg);
        IpayAuthManager.showCenterToast(activity, msg);
        listener.onResult(response != null ? response.getmHeader().RetCode : -1, "", "", "", null);
        dismissPD();
    }

    @Override
    public final void onPreExecute() {
    }
}
