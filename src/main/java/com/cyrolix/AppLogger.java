/*
 * Thin wrapper that writes a debug-level log line under whatever tag the caller passes.
 */
package com.cyrolix;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
