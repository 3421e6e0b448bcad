package com.fentenix.interfaces.network.protocol.request;

/**
 * Stand-in for the payment SDK's request to check an SMS code sent to a phone.
 */
public class VerifyPhoneSmsCodeReq {
    public final String loginName;
    public final String smsCode;

    public VerifyPhoneSmsCodeReq(String loginName, String smsCode) {
        this.loginName = loginName;
        this.smsCode = smsCode;
    }
}
