package com.fentenix.interfaces.network.framwork;

import com.fentenix.utils.LogUtil;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's server answer: a header with the result code and message,
 * decoded from the answer's JSON ({"Header":{"RetCode":0,"ErrMsg":""}, ...}).
 */
public class Response {
    public static class Header {
        public int RetCode;
        public String ErrMsg;
    }

    private final Header mHeader = new Header();

    public Header getmHeader() {
        return mHeader;
    }

    /** Reads the body after the header; answers with a body override it. */
    protected void decodeBody(JSONObject json) {
    }

    /** The answer as an instance of cls, or null when it can't be decoded. */
    public static Object decodeJson(Class<?> cls, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Response response = (Response) cls.newInstance();
            JSONObject header = json.getJSONObject("Header");
            response.mHeader.RetCode = header.getInt("RetCode");
            response.mHeader.ErrMsg = header.optString("ErrMsg");
            response.decodeBody(json);
            return response;
        } catch (Exception e) {
            LogUtil.e("decodeJson: " + e);
            return null;
        }
    }
}
