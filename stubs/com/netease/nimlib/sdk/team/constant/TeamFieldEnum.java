// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    undefined(-1), Name(1), Introduce(2), Announcement(3), ICON(4), VerifyType(5), InviteMode(6), TeamUpdateMode(7), BeInviteMode(8);

    private final int value;

    TeamFieldEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or undefined. */
    public static TeamFieldEnum typeOfValue(int value) {
        for (TeamFieldEnum e : values()) {
            if (e.value == value) return e;
        }
        return undefined;
    }
}
