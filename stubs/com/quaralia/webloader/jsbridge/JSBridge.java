/*
 * Stand-in for the maker's bridge results: a code (1 success, 0 failure), a message and data.
 */
package com.quaralia.webloader.jsbridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSBridge {

    public static JSONObject getSuccessJSONObject() {
        return getSuccessJSONObject(null);
    }

    public static JSONObject getSuccessJSONObject(JSONObject data) {
        return getJSONObject(1, "", data);
    }

    public static JSONObject getFailJSONObject() {
        return getFailJSONObject("");
    }

    public static JSONObject getFailJSONObject(String message) {
        return getJSONObject(0, message, null);
    }

    public static JSONObject getJSONObject(int code, String message, JSONObject data) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data == null ? new JSONObject() : data);
        return new JSONObject(result);
    }
}
