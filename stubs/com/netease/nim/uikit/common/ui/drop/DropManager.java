// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.ui.drop;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ImBackend;

/**
 * Drag-to-clear of unread badges. The stand-in offers no drag gesture: it is always touchable unless
 * a drag was begun through begin()/end(...), which tell the listeners as a real drag would and clear the
 * dropped badge's unread count.
 */
public class DropManager {
    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private static final DropManager instance = new DropManager();
    private final List<DropCover.IDropCompletedListener> completedListeners = new CopyOnWriteArrayList<>();
    private IDropListener dropListener;
    private boolean touchable = true;

    public static DropManager getInstance() {
        return instance;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setDropListener(IDropListener listener) {
        dropListener = listener;
    }

    public void addDropCompletedListener(DropCover.IDropCompletedListener listener) {
        if (listener != null && !completedListeners.contains(listener)) completedListeners.add(listener);
    }

    public void removeDropCompletedListener(DropCover.IDropCompletedListener listener) {
        completedListeners.remove(listener);
    }

    /** A drag starts. */
    public void begin() {
        touchable = false;
        if (dropListener != null) dropListener.onDropBegin();
    }

    /**
     * The drag of id ends; explosive when it was dropped away, which clears the unread count of that
     * recent contact (id "0": of every recent contact).
     */
    public void end(Object id, boolean explosive) {
        touchable = true;
        if (dropListener != null) dropListener.onDropEnd();
        for (DropCover.IDropCompletedListener l : completedListeners) l.onCompleted(id, explosive);
        String me = ImBackend.currentAccount();
        if (!explosive || me == null) return;
        if (id instanceof RecentContact) {
            RecentContact r = (RecentContact) id;
            ImBackend.clearUnread(me, r.getContactId(), r.getSessionType().getValue());
        } else if ("0".equals(id)) {
            for (ImBackend.Recent r : ImBackend.getRecents(me)) ImBackend.clearUnread(me, r.contactId, r.sessionType);
        }
    }
}
