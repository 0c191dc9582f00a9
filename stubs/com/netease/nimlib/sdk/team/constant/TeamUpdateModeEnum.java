// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager(0), All(1);

    private final int value;

    TeamUpdateModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or Manager. */
    public static TeamUpdateModeEnum typeOfValue(int value) {
        for (TeamUpdateModeEnum e : values()) {
            if (e.value == value) return e;
        }
        return Manager;
    }
}
