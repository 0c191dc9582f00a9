// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.impl.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImBackend;

/** Profile (name, avatar) changes of any account, told on the main Looper. */
public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    public UserInfoObservable() {
        ImBackend.addListener(new ImBackend.Listener() {
            @Override
            public void onUserInfoChanged(final List<String> accounts) {
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (UserInfoObserver o : observers) o.onUserInfoChanged(accounts);
                    }
                });
            }
        });
    }

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Forgets every registered observer (NimUIKit.init: a new app process starts with none). */
    public void clear() {
        observers.clear();
    }
}
