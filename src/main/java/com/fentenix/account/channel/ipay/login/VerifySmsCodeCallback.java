/*
 * Answers the verify request with the send callback's decoding and reporting, unchanged.
 */
package com.fentenix.account.channel.ipay.login;

/**
 * 验证短信验证码回调
 */
final class VerifySmsCodeCallback extends SendSmsCodeCallback {
    VerifySmsCodeCallback(IpayAuthManager manager, IpayAuthManager.SmsResultListener listener) {
        super(manager, listener);
    }
}
