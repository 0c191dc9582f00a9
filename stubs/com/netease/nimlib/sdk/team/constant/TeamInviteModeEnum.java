// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager(0), All(1);

    private final int value;

    TeamInviteModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or Manager. */
    public static TeamInviteModeEnum typeOfValue(int value) {
        for (TeamInviteModeEnum e : values()) {
            if (e.value == value) return e;
        }
        return Manager;
    }
}
