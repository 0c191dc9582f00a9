// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registered observers of one event; fire() calls each on the main Looper. */
public class ObserverList<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void clear() {
        observers.clear();
    }

    public void fire(final T event) {
        if (observers.isEmpty()) return;
        Main.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : observers) o.onEvent(event);
            }
        });
    }
}
