// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.ui.drop;

/** The unread-badge drag cover; only its completion listener is used. */
public class DropCover {
    public interface IDropCompletedListener {
        /** id: the dragged row's object (or "0" for all); explosive: dropped away, i.e. cleared. */
        void onCompleted(Object id, boolean explosive);
    }
}
