/*
 * Holds one shared registry from tag objects to callbacks, so one part of the program can register
 * a handler and another can fetch it by the same tag.
 */
package com.zenrolix.kangwu.util.callback;

import java.util.WeakHashMap;

/**
 * 实现接收返回回调信息的类
 *
 */
public class CallbackManager {

    /**
     * The keys are weak, so an entry drops out once its tag is no longer strongly reachable
     * elsewhere.
     */
    private static final WeakHashMap<Object, Callback> listeners = new WeakHashMap<>();

    public static CallbackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public CallbackManager register(Object tag, Callback callback) {
        // An equal tag replaces the callback already stored under it.
        listeners.put(tag, callback);
        return this;
    }

    public Callback get(Object name) {
        // Returns null when nothing is registered under the tag.
        return listeners.get(name);
    }

    private static class InstanceHolder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }
}
