// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth(0), NoAuth(1);

    private final int value;

    TeamBeInviteModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or NeedAuth. */
    public static TeamBeInviteModeEnum typeOfValue(int value) {
        for (TeamBeInviteModeEnum e : values()) {
            if (e.value == value) return e;
        }
        return NeedAuth;
    }
}
