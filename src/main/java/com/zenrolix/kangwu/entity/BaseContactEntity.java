/*
 * Holds the id, name, item type, code and selection state shared by contact entities, and writes
 * them to and reads them from a Parcel in a fixed order that subclasses extend. Constructors chain
 * down to the five-argument one, so id and item type default to -1 and the selection state always
 * starts as UNCHECKED. The type and sort fields are not parceled, so a subclass that needs type
 * across a Parcel must write it itself.
 */
package com.zenrolix.kangwu.entity;

import android.os.Parcel;

/**
 * 提供组织和人的一些共有信息
 */
public abstract class BaseContactEntity implements Contact {

    private int id;
    private int type;
    private String name;
    private String code;
    private int itemType;
    private SelectionStatusEnum state;

    //用于排序
    private int sort;

    public BaseContactEntity() {
        this(-1);
    }

    public BaseContactEntity(int id) {
        this(id, null);
    }

    public BaseContactEntity(int id, String name) {
        this(id, name, -1);
    }

    public BaseContactEntity(int id, String name, int itemType) {
        this(id, name, itemType, null);
    }

    public BaseContactEntity(int id, String name, int itemType, String code) {
        this.id = id;
        this.name = name;
        this.itemType = itemType;
        this.code = code;
        this.state = SelectionStatusEnum.UNCHECKED;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCode(String code) {
        this.code = code;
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
    public int getItemType() {
        return itemType;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public SelectionStatusEnum getSelectedStatus() {
        return state;
    }

    @Override
    public void setSelectedStatus(SelectionStatusEnum state) {
        this.state = state;
    }

    @Override
    public int getUnread() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns null for entities built without a name, such as through the no-argument
        // constructor.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor below field for field. The state is
        // stored as its int value, so a null state makes this throw.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.itemType);
        dest.writeString(this.code);
        dest.writeInt(this.state.getValue());
    }

    public BaseContactEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.itemType = in.readInt();
        this.code = in.readString();
        // Any value that matches no status decodes to UNCHECKED through typeOfValue.
        this.state = SelectionStatusEnum.typeOfValue(in.readInt());
    }
}
