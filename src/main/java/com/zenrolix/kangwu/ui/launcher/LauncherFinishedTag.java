package com.zenrolix.kangwu.ui.launcher;

/**
 * How the launcher ended: with a signed-in account or without one.
 */
public enum LauncherFinishedTag {
    SIGNED,
    NOT_SIGNED
}
