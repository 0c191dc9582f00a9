package com.zenrolix.kangwu.im.common;

/**
 * Runs queued tasks through a runner adapter.
 */
public class TaskQueue {
    private final TaskRunnerAdapter runner;

    public TaskQueue(TaskRunnerAdapter runner) {
        this.runner = runner;
    }
}
