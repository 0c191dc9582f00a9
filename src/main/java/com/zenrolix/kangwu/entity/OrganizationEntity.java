/*
 * Represents a hospital organization or department as a contact, adding an avatar resource id and
 * a staff list to the shared base fields. Instances come from the constructors or the Builder,
 * which defaults to the organization type and item type with an empty name. Parceling appends type
 * and avatar after the base fields, in the same order the Parcel constructor reads them. The staff
 * list is not parceled, so it is lost when an instance crosses a Parcel.
 */
package com.zenrolix.kangwu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 院区、科室
 */
public class OrganizationEntity extends BaseContactEntity {

    private int avatarRes;
    private List<? extends Contact> staffList;

    public OrganizationEntity() {
        // Default instance: id -1, no name, organization type and item type, avatar -1.
        this(-1, null);
    }

    public OrganizationEntity(int id, String name) {
        this(id, name, DepartmentType.TYPE_ORGANIZATION, ContactItemType.ITEM_ORGANIZATION, -1);
    }

    public OrganizationEntity(int id, String name, int type, int itemType, int avatarRes) {
        super(id, name, itemType);
        // The base constructor takes no type argument, so type is set after it returns.
        setType(type);
        this.avatarRes = avatarRes;
    }

    public static final class Builder {
        private int id;
        private String name = "";
        /**
         * Unlike the constructors, the builder leaves id and avatarRes at 0 unless they are set.
         */
        private int avatarRes;
        private int type = DepartmentType.TYPE_ORGANIZATION;
        private int itemType = ContactItemType.ITEM_ORGANIZATION;

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public OrganizationEntity build() {
            return new OrganizationEntity(id, name, type, itemType, avatarRes);
        }


    }

    @Override
    public String getImAccount() {
        return null;
    }

    @Override
    public Object getAvatar() {
        // Returns the int resource id boxed as an Integer. Instances built through the
        // constructors default to -1.
        return avatarRes;
    }

    @Override
    public String getSummary() {
        return null;
    }

    public List<? extends Contact> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<? extends Contact> staffList) {
        this.staffList = staffList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base fields, because the base class does not parcel type.
        dest.writeInt(getType());
        dest.writeInt(avatarRes);
    }

    protected OrganizationEntity(Parcel in) {
        // The base fields must be read first to mirror the order used in writeToParcel.
        super(in);
        setType(in.readInt());
        avatarRes = in.readInt();
    }

    /**
     * createFromParcel and newArray simply delegate to the two helper methods above them.
     */
    public static final Parcelable.Creator<OrganizationEntity> CREATOR = new Parcelable.Creator<OrganizationEntity>() {

        public OrganizationEntity readEntity(Parcel in) {
            return new OrganizationEntity(in);
        }

        public OrganizationEntity[] newEntityArray(int size) {
            return new OrganizationEntity[size];
        }

        @Override
        public OrganizationEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public OrganizationEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    @Override
    public String toString() {
        return super.getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
