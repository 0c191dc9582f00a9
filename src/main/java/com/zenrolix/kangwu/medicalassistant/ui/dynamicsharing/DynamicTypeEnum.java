/*
 * Scopes of dynamics, stored in bundles as ints. fromValue maps 1 to 3 back and falls back to MINE
 * for any other value, such as 0.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

public enum DynamicTypeEnum {

    MINE(1),
    DEPARTMENT(2),
    HOSPITAL(3);

    private int value;

    DynamicTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DynamicTypeEnum fromValue(int value) {
        for (DynamicTypeEnum item : DynamicTypeEnum.values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return MINE;
    }
}
