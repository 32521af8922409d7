/*
 * Appends appId and then the reply's keys in sorted order to the given text, optionally leaving
 * out sign, and returns the whole text.
 */
package com.cyrolix;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class UrlBuilder {

    public static String build(Map<String, String> config, JSONObject json, StringBuilder text, boolean skipSign) {
        text.append("&appId=").append(config.get("appId"));
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        for (String key : keys) {
            if (skipSign && key.equals("sign")) {
                continue;
            }
            // With skipSign, a reply of b=2, a=1, sign=x, text package=p and appId app-1, the
            // result is package=p&appId=app-1&a=1&b=2.
            text.append('&').append(key).append('=').append(json.opt(key));
        }
        return text.toString();
    }
}
