/*
 * Stores the application Context rather than the one passed in, and ContextHolder then hands it to
 * the rest of the package.
 */
package com.cyrolix;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
        ContextHolder.setContext(context.getApplicationContext());
    }
}
