/*
 * Builds a query-style text that names the app's package and its version name.
 */
package com.cyrolix;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * If the package lookup fails, the version stays empty, so the result reads package=p&version=
     * instead of an exception being thrown.
     */
    public String getText() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("no package info", e);
        }
        return "package=" + context.getPackageName() + "&version=" + version;
    }
}
