/*
 * Task queue whose runner is wrapped in a TaskRunnerAdapter, using a DefaultTaskRunner unless
 * another runner is given.
 */
package com.zenrolix.kangwu.im.common;

public class DefaultTaskQueue extends TaskQueue {
    public DefaultTaskQueue() {
        this(new DefaultTaskRunner());
    }

    public DefaultTaskQueue(TaskRunner runner) {
        super(new TaskRunnerAdapter(runner));
    }
}
