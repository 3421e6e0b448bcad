package com.fentenix.account.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.Response;

/**
 * Stand-in for the payment SDK's answer that has only a header.
 */
public class CommonResponse extends Response {
}
