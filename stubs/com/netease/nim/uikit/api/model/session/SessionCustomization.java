// Stand-in for the NIM UIKit (com.netease.nim.uikit): what an app adds to a chat screen; called members only.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** Handed to NimUIKit.startTeamSession; the chat screen shows its buttons on its bar. */
public class SessionCustomization implements Serializable {
    public ArrayList<OptionsButton> buttons;

    /** A button on the chat screen's bar, showing iconId; a tap calls onClick with the session's id. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
