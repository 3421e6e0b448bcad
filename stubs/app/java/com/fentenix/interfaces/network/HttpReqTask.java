package com.fentenix.interfaces.network;

import android.os.Handler;
import android.os.Looper;

import com.fentenix.callback.HttpRequestCallback;
import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.network.protocol.request.LoginReq;
import com.fentenix.interfaces.network.protocol.request.RegisterReq;
import com.fentenix.interfaces.network.protocol.request.SendSmsCodeReq;
import com.fentenix.interfaces.network.protocol.request.VerifyPhoneSmsCodeReq;
import com.fentenix.utils.LogUtil;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the payment SDK's account server: keeps the accounts registered through it in
 * memory and answers each request on the main thread, as a network call would. The SMS it sends
 * is a line in the log.
 */
public class HttpReqTask {
    private static HttpReqTask instance;

    private static class Account {
        String userID;
        String pwd;
        String voucher;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public static synchronized HttpReqTask getInstance() {
        if (instance == null) {
            instance = new HttpReqTask();
        }
        return instance;
    }

    public void userAuth(LoginReq req, HttpRequestCallback callback, boolean changeAccount) {
        Account account = accounts.get(req.loginName);
        String secret = req.requestType == 1 || req.requestType == 2 ? req.pwdOrVoucher
                : AesKeyCryptor.encodePwd(req.pwdOrVoucher);
        if (account == null || !secret.equals(req.requestType == 2 ? account.voucher : account.pwd)) {
            answer(callback, 3101, req.requestType == 2 ? "登录凭证无效" : "账号或密码错误", null, null);
        } else {
            answer(callback, 0, "", req.loginName, account);
        }
    }

    public void userRegister(RegisterReq req, HttpRequestCallback callback) {
        if (accounts.containsKey(req.loginName)) {
            answer(callback, 3102, "账号已存在", null, null);
        } else if (!codeSent(req.loginName, req.smsCode)) {
            answer(callback, 3103, "验证码错误", null, null);
        } else {
            Account account = new Account();
            account.userID = String.valueOf(10001 + accounts.size());
            account.pwd = req.pwd;
            account.voucher = UUID.randomUUID().toString();
            accounts.put(req.loginName, account);
            answer(callback, 0, "注册成功", null, null);
        }
    }

    public void sendSmsCode(SendSmsCodeReq req, HttpRequestCallback callback) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(req.loginName, code);
        LogUtil.i("SMS to " + req.loginName + ": " + code);
        answer(callback, 0, "验证码已发送", null, null);
    }

    public void verifyPhoneSmsCode(VerifyPhoneSmsCodeReq req, HttpRequestCallback callback) {
        if (codeSent(req.loginName, req.smsCode)) {
            answer(callback, 0, "验证成功", null, null);
        } else {
            answer(callback, 3103, "验证码错误", null, null);
        }
    }

    private boolean codeSent(String loginName, String code) {
        return code != null && code.equals(smsCodes.get(loginName));
    }

    /** Answers with the header and, on a login, the account with a new token. */
    private void answer(final HttpRequestCallback callback, int code, String msg, String loginName,
                        Account account) {
        final JSONObject json = new JSONObject();
        try {
            json.put("Header", new JSONObject().put("RetCode", code).put("ErrMsg", msg));
            if (account != null) {
                json.put("AccountInfo", new JSONObject().put("UserID", account.userID)
                        .put("LoginName", loginName).put("Voucher", account.voucher)
                        .put("Token", UUID.randomUUID().toString()));
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        callback.onPreExecute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPostExeute(json);
            }
        });
    }
}
