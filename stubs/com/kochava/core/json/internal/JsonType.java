// Stand-in for the Kochava core SDK (not served here): the kind of value a JSON element holds.
package com.kochava.core.json.internal;

import app.json.JsonArray;
import app.json.JsonMap;

import org.json.JSONArray;
import org.json.JSONObject;

public enum JsonType {
    String, Boolean, Number, Object, Array, Null, Invalid;

    public static JsonType fromValue(java.lang.Object value) {
        if (value == null || value == JSONObject.NULL) {
            return Null;
        } else if (value instanceof java.lang.String) {
            return String;
        } else if (value instanceof java.lang.Boolean) {
            return Boolean;
        } else if (value instanceof java.lang.Number) {
            return Number;
        } else if (value instanceof JsonMap || value instanceof JSONObject) {
            return Object;
        } else if (value instanceof JsonArray || value instanceof JSONArray) {
            return Array;
        }
        return Invalid;
    }
}
