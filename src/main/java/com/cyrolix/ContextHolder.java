/*
 * Static holder for the Context that PreferenceHelper and TaskContext read; it stays null until
 * SdkInitializer.init sets it.
 */
package com.cyrolix;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
