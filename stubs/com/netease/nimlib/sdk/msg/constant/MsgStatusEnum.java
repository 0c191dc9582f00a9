// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending(0), success(1), fail(2), read(3), unread(4);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with this value, or success. */
    public static MsgStatusEnum typeOfValue(int value) {
        for (MsgStatusEnum e : values()) {
            if (e.value == value) return e;
        }
        return success;
    }
}
