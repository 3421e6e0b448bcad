package com.fentenix.interfaces.network.protocol.request;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's login request: 1 password (encoded), 2 voucher, else plain
 * password.
 */
public class LoginReq {
    public final int requestType;
    public final String loginName;
    public final String pwdOrVoucher;
    public final boolean changeAccount;
    public int IsBind;

    public LoginReq(int requestType, String loginName, String pwdOrVoucher, boolean changeAccount) {
        this.requestType = requestType;
        this.loginName = loginName;
        this.pwdOrVoucher = pwdOrVoucher;
        this.changeAccount = changeAccount;
    }

    /** The request as sent, the secret left out. */
    public String execute() {
        try {
            return new JSONObject().put("Type", requestType).put("LoginName", loginName)
                    .put("IsBind", IsBind).put("ChangeAccount", changeAccount).toString();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
