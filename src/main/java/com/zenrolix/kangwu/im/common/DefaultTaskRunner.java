/*
 * Supplies no executor of its own: chooseExecutor returns null for every task.
 */
package com.zenrolix.kangwu.im.common;

import java.util.concurrent.Executor;

/**
 * Runs every task on TaskExecutors.DEFAULT.
 */
public class DefaultTaskRunner extends TaskRunner {

    @Override
    protected Executor chooseExecutor(Task task) {
        return null;
    }
}
