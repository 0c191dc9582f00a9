/*
 * Holds one editable team attribute for a list screen: a title, an integer value, its value type,
 * the team field it edits, an icon and the options that may be chosen. The Builder collects these
 * values and turns the TeamFieldEnum into its int code in build(). getField turns that code back
 * into the enum. getDescription turns the current value into display text, looking it up among the
 * options when there are any. The object crosses Parcel boundaries through writeToParcel and the
 * private Parcel constructor, which must read the fields in the order they are written, with the
 * option list last.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群属性
 */

public class GroupAttrEntity implements Parcelable, MultiItemEntity {
    private int id;
    private String title;
    /**
     * Current setting; for integer-typed attributes it is compared with OptionEntity.getValue to
     * choose the title that is shown.
     */
    private int value;
    private String description;
    /**
     * One of the VALUE_TYPE_* constants; it decides which branch getDescription takes.
     */
    private int valueType;
    /**
     * Kept as the int code of a TeamFieldEnum so it can be written to a Parcel as a plain int.
     */
    private int field;
    private String icon;
    private List<OptionEntity> options;
    /**
     * Returned by getItemType so a multi-type adapter can choose the row layout.
     */
    private int itemType;

    /**
     * Any valueType other than integer or string falls through in getDescription to an empty
     * string.
     */
    public static final int VALUE_TYPE_INTEGER = 1;
    public static final int VALUE_TYPE_STRING = 2;
    public static final int VALUE_TYPE_OTHER = 3;

    /**
     * Stores the options list reference as given, so later changes to that list show up in this
     * entity.
     */
    public GroupAttrEntity(int id, String title, int value, int valueType, String desc, int field, String icon,
                            List<OptionEntity> options, int itemType) {

        this.id = id;
        this.title = title;
        this.value = value;
        this.valueType = valueType;
        this.description = desc;
        this.field = field;
        this.icon = icon;
        this.options = options;
        this.itemType = itemType;
    }

    public static class Builder {
        private int id;
        private String title;
        private int value;
        /**
         * Defaults to integer, so the description comes from the options unless setValueType says
         * otherwise.
         */
        private int valueType = VALUE_TYPE_INTEGER;
        private String description;
        /**
         * Has no default; build() calls getValue on it, so setEditField must be called before
         * build or it throws NullPointerException.
         */
        private TeamFieldEnum editField;
        private String icon;
        /**
         * Starts empty so addOptions can append without a null check.
         */
        private List<OptionEntity> options = new ArrayList<>();
        private int itemType;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setValue(int value) {
            this.value = value;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setEditField(TeamFieldEnum field) {
            this.editField = field;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder addOptions(OptionEntity options) {
            this.options.add(options);
            return this;
        }
        /**
         * Appends every element of the given list; a null list makes addAll throw
         * NullPointerException.
         */
        public Builder addOptions(List<OptionEntity> options) {
            this.options.addAll(options);
            return this;
        }
        public Builder setItemType(int type) {
            this.itemType = type;
            return this;
        }

        public Builder setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        /**
         * The built entity receives the Builder's own option list, so a second build from the same
         * Builder shares that list with the first entity.
         */
        public GroupAttrEntity build() {
            return new GroupAttrEntity(id, title, value, valueType, description, editField.getValue(), icon, options, itemType);
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Maps the stored int code back to the enum through the SDK lookup.
     */
    public TeamFieldEnum getField() {
        return TeamFieldEnum.typeOfValue(field);
    }

    public String getIcon() {
        return icon;
    }

    public List<OptionEntity> getOptions() {
        return options;
    }

    public void setOptions(List<OptionEntity> options) {
        this.options = options;
    }

    /**
     * For integer types, returns the title of the first option whose value equals value, or an
     * empty string if none matches; with no options it prints the number itself. Example: value 2
     * with options (1,"A") and (2,"B") gives "B", and value 2 with no options gives "2". String
     * types return the stored description.
     */
    public String getDescription() {
        if (valueType == VALUE_TYPE_INTEGER) {
            String ret = "";
            if (options != null && options.size() > 0) {
                for (OptionEntity op : options) {
                    if (op.getValue() == value) {
                        ret = op.getTitle();
                        break;
                    }
                }
            } else {
                ret = String.valueOf(value);
            }
            return ret;
        } else if (valueType == VALUE_TYPE_STRING) {
            return description;
        }

        return "";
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
        // The write order here is the Parcel format; the Parcel constructor must read the same
        // fields in the same order, with the options last as a typed list.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(value);
        dest.writeInt(valueType);
        dest.writeString(description);
        dest.writeInt(field);
        dest.writeString(icon);
        dest.writeInt(itemType);
        dest.writeTypedList(options);
    }

    public static final Parcelable.Creator<GroupAttrEntity> CREATOR = new Parcelable.Creator<GroupAttrEntity>() {

        @Override
        public GroupAttrEntity createFromParcel(Parcel source) {
            return new GroupAttrEntity(source);
        }

        @Override
        public GroupAttrEntity[] newArray(int size) {
            return new GroupAttrEntity[size];
        }
    };

    private GroupAttrEntity(Parcel source) {
        id = source.readInt();
        title = source.readString();
        value = source.readInt();
        valueType = source.readInt();
        description = source.readString();
        field = source.readInt();
        icon = source.readString();
        itemType = source.readInt();

        // readTypedList fills an existing list, so one must be created before the call.
        options = new ArrayList<>();
        source.readTypedList(options, OptionEntity.CREATOR);
    }
}
