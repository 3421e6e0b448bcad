/*
 * Handles the reply to the request that IpayAuthManager.login sends. onError decodes the JSON as
 * CommonResponse and onPostExeute decodes it as LoginResponse, where only RetCode 0 or 3112 counts
 * as success. A failure takes the server ErrMsg or a fallback string resource, shows it as a
 * centered toast and reports a code to the listener. A success stores the user id, name and token
 * in IpayAccountApi, replaces the cached account data, and reports the login name, voucher and
 * token. Each path ends by dismissing the manager's shared loading dialog.
 */
package com.fentenix.account.channel.ipay.login;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.account.channel.ipay.IpayAccountApi;
import com.fentenix.account.channel.ipay.response.CommonResponse;
import com.fentenix.account.channel.ipay.response.LoginResponse;
import com.fentenix.callback.HttpRequestCallback;
import com.fentenix.interfaces.authentactor.AccountCacheHelper;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.utils.LogUtil;

import org.json.JSONObject;

/**
 * 登录请求回调
 */
final class LoginCallback implements HttpRequestCallback {
    final Activity activity;
    final IpayAuthManager.ResultListener listener;
    final IpayAuthManager manager;

    LoginCallback(IpayAuthManager manager, Activity activity, IpayAuthManager.ResultListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void dismissPD() {
        // Does nothing when no dialog has been made.
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onError(JSONObject jsonRet) {
        /**
         * response为空是否有可能
         */
        CommonResponse response = (CommonResponse) CommonResponse.decodeJson(CommonResponse.class,
                jsonRet);
        String msg = "";
        // When decoding gave null or no header, the exception is caught and msg stays empty, so
        // the fallback text below is used.
        try {
            msg = response.getmHeader().ErrMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guards the two later header reads, which the try above does not cover.
        boolean decoded = response != null && response.getmHeader() != null;
        if (TextUtils.isEmpty(msg)) {
            // The fallback text is shown, and written into the response object handed to the
            // listener when there is one.
            msg = ResourceUtil.getString(activity, "ipay_network_unconnent");
            if (decoded) {
                response.getmHeader().ErrMsg = msg;
            }
        }
        LogUtil.e("登录失败："+msg);
        manager.showCenterToast(activity,msg);
        // -1 is reported when the response could not be decoded, as in onPostExeute.
        listener.onResult(decoded ? response.getmHeader().RetCode : -1, null, null, null, response);
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPostExeute(JSONObject jsonRet) {
        /**
         *  response为空是否有可能
         */
        LogUtil.d("response received");
        LoginResponse response = (LoginResponse) LoginResponse.decodeJson(
                LoginResponse.class, jsonRet);
        // Only RetCode 0 and 3112 count as success; any other code, or a reply that failed to
        // decode, takes this branch.
        if (response == null
                || (!(response.getmHeader().RetCode == 0 || response
                .getmHeader().RetCode == 3112))) {
            int code = response != null ? response.getmHeader().RetCode : -1;
            String msg = "";
            if (response != null && !TextUtils.isEmpty(response.getmHeader().ErrMsg)) {
                msg = response.getmHeader().ErrMsg;
            } else {
                msg = ResourceUtil.getString(activity, "ipay_network_unconnent");
            }
            LogUtil.e(msg);
            manager.showCenterToast(activity,msg);
            // Unlike onError, this failure passes empty strings and no response object.
            listener.onResult(code, "", "", "", null);

        } else {

            LogUtil.e("userLogin SUCCESS requestType :" + manager.requestType);
            if (response.getAccountInfo() != null) {
                String strDC = response.getAccountInfo().voucher;
                String strUid = response.getAccountInfo().userID;
                String strLoginName = response.getAccountInfo().loginName;
                String token = response.getAccountInfo().token;
                LogUtil.i("登陆成功：userDC:***");
                LogUtil.i("登陆成功：UID:" + strUid);
                LogUtil.i("登陆成功：LoginName:" + strLoginName);
                LogUtil.i("登陆成功：LoginToken:***");

                IpayAccountApi.mUserID = strUid;
                IpayAccountApi.mUserName = strLoginName;
                IpayAccountApi.mToken = token;
                // All cached vouchers are cleared before the new one is stored, so when the reply
                // carries no voucher the cache is left empty.
                AccountCacheHelper.getInstance().removeUserDcAll(activity);
                // For the voucher form the listener gets manager.voucher, the value that was sent;
                // the other forms get the voucher from the reply.
                if (manager.requestType == 2) {

                    if (!TextUtils.isEmpty(strDC)) {
                        LogUtil.i("登录成功，更新数据：userDC:***");
                        AccountCacheHelper.getInstance().addOrUpdateAccount(
                                activity, response.getAccountInfo());
                    }

                    // The login name from the reply goes in the strID slot.
                    listener.onResult(response.getmHeader().RetCode,
                            strLoginName, manager.voucher, token, response);
                } else {
                    if (!TextUtils.isEmpty(strDC)) {
                        LogUtil.i("登录成功，更新数据：userDC:***");
                        AccountCacheHelper.getInstance().addOrUpdateAccount(
                                activity, response.getAccountInfo());
                    }
                    listener.onResult(response.getmHeader().RetCode,
                            strLoginName, strDC, token, response);
                }
            }
        }
        // Runs after the listener, so the dialog stays up while the listener works.
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
