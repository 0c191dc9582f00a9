/*
 * Bundles the io, net and ui executors given at construction, so callers can fetch the one
 * matching a task's kind. The fields are final and never replaced.
 */
package com.zenrolix.kangwu.app;

import java.util.concurrent.Executor;

public class ExecutorGroup {

    private final Executor ioExecutor;

    private final Executor netExecutor;

    private final Executor uiExecutor;

    public ExecutorGroup(Executor ioExecutor, Executor netExecutor,
                         Executor uiExecutor) {
        this.ioExecutor = ioExecutor;
        this.netExecutor = netExecutor;
        this.uiExecutor = uiExecutor;
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getUiExecutor() {
        return uiExecutor;
    }
}
