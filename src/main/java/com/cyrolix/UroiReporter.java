/*
 * init stores the app id and starts the SDK, a thread and the scheduler; reports send a payload
 * under a fixed event name.
 */
package com.cyrolix;

import android.content.Context;

public class UroiReporter {

    public static void init(Context context, String appId) {
        // Concatenating with "" turns a null appId into the string "null".
        AppConfig.appId = "" + appId;
        SdkInitializer.init(context);
        ThreadStarter.start();
        Scheduler.start();
    }

    public static void reportFromModel(ReportModel reportModel) {
        report(ReportData.from(reportModel));
    }

    public static void report(ReportData reportData) {
        ReportSender.send("statisticssdk_uroi_ad", reportData.getPayload());
    }
}
