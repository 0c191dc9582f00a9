// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.impl.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImBackend;

/** Friend and blacklist changes of the signed-in account, told on the main Looper. */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public ContactChangedObservable() {
        ImBackend.addListener(new ImBackend.Listener() {
            @Override
            public void onFriendsChanged(String owner, final List<String> added, final List<String> deleted) {
                if (!owner.equals(ImBackend.currentAccount())) return;
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ContactChangedObserver o : observers) {
                            if (!added.isEmpty()) o.onAddedOrUpdatedFriends(added);
                            if (!deleted.isEmpty()) o.onDeletedFriends(deleted);
                        }
                    }
                });
            }

            @Override
            public void onBlacklistChanged(String owner, final List<String> added, final List<String> removed) {
                if (!owner.equals(ImBackend.currentAccount())) return;
                Main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ContactChangedObserver o : observers) {
                            if (!added.isEmpty()) o.onAddUserToBlackList(added);
                            if (!removed.isEmpty()) o.onRemoveUserFromBlackList(removed);
                        }
                    }
                });
            }
        });
    }

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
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
