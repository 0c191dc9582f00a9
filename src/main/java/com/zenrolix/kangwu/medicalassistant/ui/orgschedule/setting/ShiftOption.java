/*
 * Pairs a numeric id with a display name, and toString returns only the name, so any widget that
 * renders items through toString shows the name.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

public class ShiftOption {
    private int id;
    private String name;

    public ShiftOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
