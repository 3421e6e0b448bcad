package com.fentenix.interfaces.network.protocol.request;

/**
 * Stand-in for the payment SDK's request to send an SMS code to a phone (the login name).
 */
public class SendSmsCodeReq {
    public final String loginName;

    public SendSmsCodeReq(String loginName) {
        this.loginName = loginName;
    }
}
