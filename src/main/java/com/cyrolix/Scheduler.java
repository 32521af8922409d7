/*
 * Starts one daemon thread that runs every TaskController task at each of its trigger delays and
 * then again at a fixed interval, skipping tasks that are disabled or have already succeeded.
 */
package com.cyrolix;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    private static ScheduledExecutorService executor;

    public static synchronized void start() {
        TaskController controller = TaskController.getInstance();
        // Done before the started check, so a later call still refreshes appId.
        controller.taskContext.config.put("appId", AppConfig.appId);
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "task-scheduler");
            thread.setDaemon(true);
            return thread;
        });
        for (BaseTask task : controller.tasks) {
            long[] triggers = task.getTriggers();
            for (long delay : triggers) {
                executor.schedule(() -> run(task), delay, TimeUnit.MILLISECONDS);
            }
            // The repeats begin one interval after the last trigger and need a non-empty trigger
            // array; with triggers {0} and a 60000 ms interval the task runs at 0, 60000, 120000
            // ms and so on.
            executor.scheduleWithFixedDelay(() -> run(task), triggers[triggers.length - 1] + task.getIntervalMs(),
                    task.getIntervalMs(), TimeUnit.MILLISECONDS);
        }
    }

    private static void run(BaseTask task) {
        if (!task.isEnabled() || task.succeeded) {
            return;
        }
        try {
            task.check();
        } catch (RuntimeException e) {
            Logger.log("task " + task.getName() + " failed", e);
        }
    }
}
