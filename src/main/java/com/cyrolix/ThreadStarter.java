/*
 * Starts the daemon report-sender thread, which runs ReportSender.run, at most once however often
 * start is called.
 */
package com.cyrolix;

public class ThreadStarter {
    private static Thread thread;

    public static synchronized void start() {
        if (thread == null) {
            thread = new Thread(ReportSender::run, "report-sender");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
