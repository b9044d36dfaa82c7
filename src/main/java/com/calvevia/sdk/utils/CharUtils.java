/*
 * Static helpers that turn maps and JSON objects into the forms the uploaders use: a
 * percent-encoded query string sorted by key, and a flat map.
 */
package com.calvevia.sdk.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CharUtils {

    /**
     * The k=v pairs, each key and value URL-encoded as UTF-8, joined by "&", sorted by key:
     * the form-encoded string that Utils.sign signs.
     */
    public static String getSortString(Map map) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap sorts keys in natural order, so keys of mixed types throw
        // ClassCastException. For example, {type=create, role_id=r-101} gives
        // role_id=r-101&type=create.
        for (Object entry : new TreeMap<Object, Object>(map).entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            if (builder.length() > 0) {
                builder.append('&');
            }
            // String.valueOf turns a null key or value into the text "null" instead of failing.
            builder.append(Uri.encode(String.valueOf(pair.getKey()))).append('=')
                    .append(Uri.encode(String.valueOf(pair.getValue())));
        }
        return builder.toString();
    }

    /**
     * The JSON object's top-level keys and values as a map.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps nested objects and arrays as JSONObject and JSONArray values, not as
            // nested maps.
            map.put(key, json.opt(key));
        }
        return map;
    }
}
