/*
 * Logs a message and its throwable at error level under one fixed tag that the whole package
 * shares.
 */
package com.cyrolix;

import android.util.Log;

public class Logger {
    private static final String TAG = "cyrolix";

    public static void log(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
