/*
 * Keeps tasks by key so that at most one task per key is registered, with every access
 * synchronized on the map.
 */
package com.zenrolix.kangwu.im.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class DefaultTaskRegistry implements TaskRegistry {
    public HashMap<String, Task> tasks = new HashMap<>();

    public DefaultTaskRegistry() {
    }

    /**
     * On a duplicate key the new task is not stored and the existing one is returned, so callers
     * must use the result.
     */
    @Override
    public Task register(Task task) {
        String key = task.getKey();
        synchronized(this.tasks) {
            Task existing = this.tasks.get(key);
            if (existing == null) {
                this.tasks.put(key, task);
            } else {
                task = existing;
            }

            return task;
        }
    }

    @Override
    public Task unregister(Task task) {
        String key = task.getKey();
        synchronized(this.tasks) {
            return this.tasks.remove(key);
        }
    }

    /**
     * Returns a copy so callers can iterate over it while other threads register or unregister
     * tasks.
     */
    @Override
    public Collection<Task> getAll() {
        synchronized(this.tasks) {
            return new ArrayList<>(this.tasks.values());
        }
    }
}
