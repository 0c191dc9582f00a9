package com.zenrolix.kangwu.im.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    /** Shared worker threads for tasks without an executor of their own. */
    public static final Executor DEFAULT = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
