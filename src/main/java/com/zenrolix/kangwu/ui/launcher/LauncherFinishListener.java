package com.zenrolix.kangwu.ui.launcher;

/**
 * Implemented by the host Activity to hear when the launcher page is done.
 */
public interface LauncherFinishListener {
    void onLauncherFinished(LauncherFinishedTag tag);
}
