package com.fentenix.account.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.Response;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's login answer: the header and the signed-in account
 * ("AccountInfo": UserID, LoginName, Voucher, Token).
 */
public class LoginResponse extends Response {
    public static class AccountInfo {
        public String userID;
        public String loginName;
        public String voucher;
        public String token;
    }

    private AccountInfo accountInfo;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    protected void decodeBody(JSONObject json) {
        JSONObject info = json.optJSONObject("AccountInfo");
        if (info != null) {
            accountInfo = new AccountInfo();
            accountInfo.userID = info.optString("UserID");
            accountInfo.loginName = info.optString("LoginName");
            accountInfo.voucher = info.optString("Voucher");
            accountInfo.token = info.optString("Token");
        }
    }
}
