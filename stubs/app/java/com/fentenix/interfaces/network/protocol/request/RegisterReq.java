package com.fentenix.interfaces.network.protocol.request;

/**
 * Stand-in for the payment SDK's request to register a new account.
 */
public class RegisterReq {
    public final String loginName;
    public final String pwd;
    public final String smsCode;
    public int IsBind;

    public RegisterReq(String loginName, String pwd, String smsCode) {
        this.loginName = loginName;
        this.pwd = pwd;
        this.smsCode = smsCode;
    }
}
