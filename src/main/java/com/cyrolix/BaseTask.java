/*
 * Contract for a repeating check that Scheduler runs; succeeded is volatile because the scheduler
 * thread reads it while other threads, such as TaskController.resetSession, clear it.
 */
package com.cyrolix;

public abstract class BaseTask {
    public final TaskContext taskContext;
    public volatile boolean succeeded;

    public BaseTask(TaskContext taskContext) {
        this.taskContext = taskContext;
    }

    public abstract String getName();

    public abstract long[] getTriggers();

    public abstract boolean isEnabled();

    public abstract long getIntervalMs();

    public abstract boolean check();
}
