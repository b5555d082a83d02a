/*
 * Wraps one JSON object that native code fills key by key before handing it to the H5 page.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交给 H5 页面的参数集合
 */
public class Result {
    private final JSONObject jsonObject = new JSONObject();

    public void put(String key, Object value) {
        try {
            // A JSONException, e.g. for a NaN number, is printed and that key is skipped instead
            // of being passed up.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
