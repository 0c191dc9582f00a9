/*
 * Selection states, each carrying the int code used when it is parceled.
 */
package com.zenrolix.kangwu.entity;

/**
 * 选中枚举值
 */

public enum SelectionStatusEnum {

    UNCHECKED(0),
    CHECKED(1),
    UNCHECKED_DISABLED(2),
    CHECKED_DISABLED(3);

    private int value;

    SelectionStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear lookup by code. Any unmatched value, for example 7, falls back to UNCHECKED.
     */
    public static SelectionStatusEnum typeOfValue(int value) {
        for (SelectionStatusEnum status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return UNCHECKED;
    }


}
