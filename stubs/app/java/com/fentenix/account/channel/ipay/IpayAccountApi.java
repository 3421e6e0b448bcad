package com.fentenix.account.channel.ipay;

/**
 * Stand-in for the payment SDK's account entry: holds the user signed in last.
 */
public class IpayAccountApi {
    public static String mUserID;
    public static String mUserName;
    public static String mToken;
}
