/*
 * Runs tasks on an executor and reports each result through an optional callback. Background tasks
 * use the executor returned by the subclass's chooseExecutor; other tasks, and background tasks
 * where that call returns null, fall back to TaskExecutors.DEFAULT.
 */
package com.zenrolix.kangwu.im.common;

import java.util.concurrent.Executor;

public abstract class TaskRunner {
    private TaskCallback callback;

    public TaskRunner() {
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void execute(final Task task) {
        Executor executor = this.selectExecutor(task);
        executor.execute(this.createRunnable(task));
    }

    private final Executor selectExecutor(Task task) {
        if (task.info.background) {
            Executor chosen = this.chooseExecutor(task);
            if (chosen != null) {
                return chosen;
            }
        }

        return TaskExecutors.DEFAULT;
    }

    private final Runnable createRunnable(final Task task) {
        return new Runnable() {
            @Override
            public void run() {
                boolean success = task.perform();
                // The callback is read when the task finishes, not when it is queued, so one set
                // after execute but before completion is still called, on the executor's thread.
                if (TaskRunner.this.callback != null) {
                    TaskRunner.this.callback.onTaskFinished(task, success);
                }

            }
        };
    }

    protected abstract Executor chooseExecutor(Task task);

    public interface TaskCallback {
        void onTaskFinished(Task task, boolean success);
    }
}
