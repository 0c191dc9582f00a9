/*
 * Selectable profession option identified by id and name, whose check state is a
 * SelectionStatusEnum held through the CheckOption interface; the whole object is Serializable.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.entity.CheckOption;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;

import java.io.Serializable;

public class ProfessionEntity implements CheckOption, Serializable {

    private static final long serialVersionUID = -1807372999868728578L;

    private int id;
    private String name;
    private SelectionStatusEnum selectionStatus;

    public ProfessionEntity(int id, String name) {
        // New options start UNCHECKED unless a status is given.
        this(id, name, SelectionStatusEnum.UNCHECKED);
    }

    public ProfessionEntity(int id, String name, SelectionStatusEnum selectionStatus) {
        this.id = id;
        this.name = name;
        this.selectionStatus = selectionStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelectionStatus(SelectionStatusEnum selectionStatus) {
        this.selectionStatus = selectionStatus;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SelectionStatusEnum getSelectionStatus() {
        return selectionStatus;
    }

    public boolean isChecked() {
        // Both CHECKED and CHECKED_DISABLED count as checked, so an option that is disabled but
        // selected still reports true; UNCHECKED or null gives false.
        return selectionStatus == SelectionStatusEnum.CHECKED ||
                selectionStatus == SelectionStatusEnum.CHECKED_DISABLED;
    }
}
