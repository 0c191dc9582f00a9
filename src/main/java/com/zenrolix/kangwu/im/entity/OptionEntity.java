/*
 * One selectable choice with an ID, title, integer value, optional description and checked state,
 * shown in a multi-type list. GroupAttrEntity matches its value against these options to choose a
 * title, and it parcels them as a typed list. The shorter constructors chain down to the
 * five-argument one, defaulting value to 0, description to null and item type to 1. The checked
 * flag is UI state only: it is never written to a Parcel and always starts false.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 选择项
 */

public class OptionEntity implements Parcelable, MultiItemEntity {
    private int id;
    private String title;
    private int value;
    private String description;
    private boolean checked;
    private int itemType;

    /**
     * Value defaults to 0, so this option matches any attribute whose value is 0.
     */
    public OptionEntity(int id, String title) {
        this(id, title, 0);
    }

    public OptionEntity(int id, String title, int value) {
        this(id, title, value, null);
    }

    public OptionEntity(int id, String title, int value, String description) {
        this(id, title, value, description, 1);
    }

    public OptionEntity(int id, String title, int value, String description, int type) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.description = description;
        this.checked = false;
        this.itemType = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: id, title, value, description, item
        // type.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(value);
        dest.writeString(description);
        dest.writeInt(itemType);
    }

    public static final Parcelable.Creator<OptionEntity> CREATOR = new Parcelable.Creator<OptionEntity>() {

        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };

    public OptionEntity(Parcel source) {
        id = source.readInt();
        title = source.readString();
        value = source.readInt();
        description = source.readString();
        itemType = source.readInt();
        checked = false;
    }
}
