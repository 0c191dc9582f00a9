/*
 * Models one row of a shift list, either a shift row or a locally built level header row, with its
 * time ranges kept as ShiftTimeEntity items. The row kind is fixed when the object is built.
 * Setters cover the fields a local row or an edit needs. Time ranges can be set as a whole list or
 * added one at a time.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shift (duty_new/setting_list row): item type 2 is a shift row, 4 a level header row.
 * did is the shift id a duty row points at; checked is local selection state.
 */
public class ShiftEntity implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private int id;
    private int did;
    private String name;
    private int level;
    private String levelName;
    private float ratio;
    private int ratioType;
    private String color;
    private List<ShiftTimeEntity> dutyTimes;
    private boolean checked;
    /**
     * Set only by a constructor and never changed afterwards, so a row keeps its kind for its
     * whole life.
     */
    private int itemType;

    /**
     * Gson builds server rows through this constructor, so they are shift rows (type 2).
     */
    protected ShiftEntity() {
        this(2);
    }

    /**
     * Used for locally made rows such as level headers (type 4). Every other field keeps its
     * default (0, null or false) until a setter fills it.
     */
    public ShiftEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getRatioType() {
        return ratioType;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the live list, not a copy. It is null when the server sent no times and neither
     * setDutyTimes nor addDutyTimes has run, so callers must check for null.
     */
    public List<ShiftTimeEntity> getDutyTimes() {
        return dutyTimes;
    }

    public void setDutyTimes(List<ShiftTimeEntity> dutyTimes) {
        this.dutyTimes = dutyTimes;
    }

    /**
     * Creates the list on the first add, so a row that never gets a time keeps null rather than an
     * empty list. For example, two calls on a fresh row leave a two-element list.
     */
    public void addDutyTimes(ShiftTimeEntity time) {
        if (dutyTimes == null) {
            dutyTimes = new ArrayList<>();
        }
        dutyTimes.add(time);
    }
}
