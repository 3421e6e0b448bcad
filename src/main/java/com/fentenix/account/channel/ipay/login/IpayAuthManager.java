/*
 * Keeps one shared instance whose public fields (requestType, loginName, password, voucher,
 * smsCode, bindAccount) the caller fills in before calling login, register, sendSmsCode2 or
 * verifyPhoneSmsCode2. Each call builds a request from those fields, shows a loading dialog held
 * in loadingDialog, and hands the request to HttpReqTask. The callback it passes receives this
 * manager, so it can read requestType and close the dialog. Results come back through
 * ResultListener or SmsResultListener. register and sendSmsCode2 set requestType to 3, so it stays
 * 3 for a later login unless the caller sets it again.
 */
package com.fentenix.account.channel.ipay.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.LogUtil;

public class IpayAuthManager {
    private static IpayAuthManager instance = null;

    /**
     * Package-private so the callbacks can dismiss it; each request replaces it with a new dialog
     * for the given activity.
     */
    IPayLoadingDialog loadingDialog;

    /**
     * Chooses the login form: 2 sends loginName with voucher, 1 sends loginName with the password
     * run through AesKeyCryptor.encodePwd, and any other value sends the password as stored.
     */
    public int requestType = 0;

    public String voucher = "";

    public String loginName = "";

    public String password = "";

    public String smsCode = "";

    public boolean bindAccount = false;

    static final String LOG_TAG = IpayAuthManager.class.getSimpleName();

    private IpayAuthManager() {

    }

    /**
     * Synchronized so two threads that call it first still end up sharing one instance.
     */
    public static synchronized IpayAuthManager getInstance() {
        if (instance == null) {
            instance = new IpayAuthManager();
        }
        return instance;
    }

    /**
     * 在屏幕中央显示提示
     */
    static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 登录
     *
     * @param activity
     * @param listener
     * @param changeAccount
     */
    public final void login(final Activity activity, final ResultListener listener,
                            boolean changeAccount) {
        LogUtil.i("----Login start----");
        LogUtil.i("requestType：" + requestType);
        LoginReq loginReq;
        // Each form checks only the fields it sends; an empty one reports 2010 for the voucher
        // form or 2002 for the password form, with no request and no dialog.
        if (requestType == 2) {
            LogUtil.i("证书登陆userDc: ***");
            if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(voucher)) {
                listener.onResult(2010, "", "", "", null);
                return;
            }
            loginReq = new LoginReq(requestType, loginName, voucher, changeAccount);
        } else if (requestType == 1) {
            if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
                listener.onResult(2002, "", "", "", null);
                return;
            }
            loginReq = new LoginReq(requestType, loginName, AesKeyCryptor.encodePwd(password),
                    changeAccount);
        } else {
            loginReq = new LoginReq(requestType, loginName, password, changeAccount);
        }
        // bindAccount marks the request with IsBind = 1; otherwise the request's own value is left
        // alone.
        if (bindAccount) {
            loginReq.IsBind = 1;
        }
        LogUtil.i("----Login request----:   " + loginReq.execute());
        // The dialog stays up until LoginCallback dismisses it after the reply or the error.
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在登录爱贝账号...");
        loadingDialog.show();
        HttpReqTask.getInstance().userAuth(loginReq, new LoginCallback(this, activity, listener),
                changeAccount);

    }

    /**
     * 注册新用户
     *
     * @param activity
     * @param resultListener
     */
    public final void register(Activity activity, final ResultListener resultListener) {
        // Set before the checks, so requestType is 3 even when the call returns early.
        requestType = 3;
        LogUtil.e("----Register start----");
        // With no listener nothing could be reported, so the call stops before any request is
        // made.
        if (resultListener == null) {
            LogUtil.e("_userReg's param listener is null.");
            return;
        }
        // Unlike login, the empty-field result passes null strings rather than empty ones.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            resultListener.onResult(2002, null, null,
                    null, null);
            return;
        }
        RegisterReq registerReq = new RegisterReq(loginName, AesKeyCryptor.encodePwd(password),
                smsCode);
        if (bindAccount) {
            registerReq.IsBind = 1;
        }
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在注册新账号...");
        loadingDialog.show();
        HttpReqTask.getInstance().userRegister(registerReq,
                new RegisterCallback(this, activity, resultListener));
    }

    /**
     * 发送短信验证码
     *
     * @param activity
     * @param smsResultListener
     */
    public final void sendSmsCode2(Activity activity, final SmsResultListener smsResultListener) {
        requestType = 3;
        SendSmsCodeReq sendSmsCodeReq = new SendSmsCodeReq(loginName);
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在获取验证码...");
        loadingDialog.show();
        HttpReqTask.getInstance().sendSmsCode(sendSmsCodeReq, new SendSmsCodeCallback(this, smsResultListener));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 验证短信验证码
     *
     * @param activity
     * @param smsResultListener
     */
    public final void verifyPhoneSmsCode2(Activity activity,
                                          final SmsResultListener smsResultListener) {
        // Leaves requestType unchanged, unlike the two calls above.
        VerifyPhoneSmsCodeReq verifyPhoneSmsCodeReq = new VerifyPhoneSmsCodeReq(loginName, smsCode);
        loadingDialog = new IPayLoadingDialog(activity);
        loadingDialog.setMessage("正在验证短信验证码...");
        loadingDialog.show();
        HttpReqTask.getInstance().verifyPhoneSmsCode(verifyPhoneSmsCodeReq,
                new VerifySmsCodeCallback(this, smsResultListener));
    }

    /**
     * num carries a local check code (2002, 2010), the server RetCode, or -1 from LoginCallback
     * when the reply cannot be decoded; LoginCallback passes the login name as strID and the
     * voucher as strDC.
     */
    public interface ResultListener {
        void onResult(int num, String strID, String strDC, String strToken,
                      Response oResponse);
    }

    public interface SmsResultListener {
        void onSmsResult(int num, String msg);
    }

    /**
     * 基础类
     */
    public static class DefaultResultListener implements ResultListener {

        private Activity context;

        public DefaultResultListener(Activity context) {
            if (context != null) {
                this.context = context;
            }
        }

        @Override
        public void onResult(int num, String strID, String strDC, String strToken,
                             Response response) {

            if (this.context == null) {
                return;
            }
        }
    }
}
