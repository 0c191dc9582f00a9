// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free(0), Apply(1), Private(2);

    private final int value;

    VerifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or Apply. */
    public static VerifyTypeEnum typeOfValue(int value) {
        for (VerifyTypeEnum e : values()) {
            if (e.value == value) return e;
        }
        return Apply;
    }
}
