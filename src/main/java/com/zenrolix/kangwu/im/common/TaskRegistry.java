/*
 * Keeps tasks; register and unregister each take and return a Task.
 */
package com.zenrolix.kangwu.im.common;

import java.util.Collection;

public interface TaskRegistry {
    Task register(Task task);

    Task unregister(Task task);

    Collection<Task> getAll();
}
