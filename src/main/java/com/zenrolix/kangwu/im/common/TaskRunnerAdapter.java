package com.zenrolix.kangwu.im.common;

/**
 * Hands tasks to a TaskRunner.
 */
public class TaskRunnerAdapter {
    private final TaskRunner runner;

    public TaskRunnerAdapter(TaskRunner runner) {
        this.runner = runner;
    }
}
