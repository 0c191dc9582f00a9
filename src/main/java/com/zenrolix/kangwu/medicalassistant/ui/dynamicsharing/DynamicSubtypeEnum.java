/*
 * Kinds of posting, stored in bundles as ints. fromValue maps 1 and 2 back and falls back to
 * DYNAMIC for any other value, such as 0.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

public enum DynamicSubtypeEnum {

    DYNAMIC(1),
    SHARING(2);

    private int value;

    DynamicSubtypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DynamicSubtypeEnum fromValue(int value) {
        for (DynamicSubtypeEnum item : DynamicSubtypeEnum.values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return DYNAMIC;
    }
}
