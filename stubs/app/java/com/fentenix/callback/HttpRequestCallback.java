package com.fentenix.callback;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's request callback: how HttpReqTask hands its answer back.
 */
public interface HttpRequestCallback {
    void dismissPD();

    void onError(JSONObject jsonRet);

    void onPostExeute(JSONObject jsonRet);

    void onPreExecute();
}
