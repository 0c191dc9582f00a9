/*
 * Describes a staff member offered for duty selection: an id, a name, a sort key, a display color,
 * and a selection state kept through the Selectable interface.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.entity.Selectable;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;

public class DutyStaffInfoEntity implements Selectable {

    private int sort;
    private int id;
    private String name;
    private String color;
    /**
     * Starts as null rather than an enum value until setSelectedStatus is called; color is
     * likewise null until setColor.
     */
    private SelectionStatusEnum selectionStatus;

    public DutyStaffInfoEntity(int sort, int id, String name) {
        this.sort = sort;
        this.id = id;
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns just the name, so any code that turns this object into a string shows the staff
        // name.
        return name;
    }

    @Override
    public SelectionStatusEnum getSelectedStatus() {
        return selectionStatus;
    }

    @Override
    public void setSelectedStatus(SelectionStatusEnum status) {
        selectionStatus = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
