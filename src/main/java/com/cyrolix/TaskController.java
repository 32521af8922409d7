/*
 * Lazy singleton that owns the single TaskContext and the fixed, immutable task list, which holds
 * one ActivatorCheck sharing that context.
 */
package com.cyrolix;

import java.util.Collections;
import java.util.List;

public class TaskController {
    private static TaskController instance;
    public final TaskContext taskContext = new TaskContext();
    public final List<BaseTask> tasks = Collections.singletonList(new ActivatorCheck(taskContext));

    public static synchronized TaskController getInstance() {
        if (instance == null) {
            instance = new TaskController();
        }
        return instance;
    }

    /**
     * Clearing succeeded makes Scheduler check each task again on its next run.
     */
    public void resetSession() {
        for (BaseTask task : tasks) {
            task.succeeded = false;
        }
    }
}
