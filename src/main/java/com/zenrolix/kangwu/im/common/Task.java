package com.zenrolix.kangwu.im.common;

/**
 * A unit of work run by a TaskRunner; tasks with the same key are the same task to a TaskRegistry.
 */
public abstract class Task {
    public final Info info = new Info();

    public abstract String getKey();

    /**
     * @return whether the work succeeded
     */
    public abstract boolean perform();

    public static class Info {
        /** Background tasks may run on the runner's own executor. */
        public boolean background;
    }
}
