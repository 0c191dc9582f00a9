/*
 * A single phone number entry with a name, number and type, plus optional center, department ID
 * and pid. The constructor fixes the base item type at 9, and getItemType returns 9 whatever the
 * caller passes. It has no avatar, IM account or summary. Its four extra fields follow the base
 * fields in the Parcel, in the same order when written and when read.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrolix.kangwu.entity.BaseContactEntity;

/**
 * 电话实体类
 */

public class TelephoneEntity extends BaseContactEntity {
    /**
     * Together with dpId and pid, this is set only through a setter or a Parcel, so it is null or
     * 0 after the public constructor.
     */
    private String center;
    private int dpId;
    private String phone;
    private int pid;

    /**
     * The type argument goes to setType, not to the item type; MedicalStaffEntity passes 2 here
     * for its numbers.
     */
    public TelephoneEntity(int id, String name, int type, String phone){
        super(id, name, 9);
        setType(type);
        this.phone = phone;
    }

    @Override
    public int getItemType() {
        return 9;
    }

    public String getCenter() {
        return center;
    }

    public String getPhone() {
        return phone;
    }

    public int getPid() {
        return pid;
    }

    @Override
    public Object getAvatar() {
        return null;
    }

    @Override
    public String getImAccount() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public static final Parcelable.Creator<TelephoneEntity> CREATOR = new Parcelable.Creator<TelephoneEntity>() {

        @Override
        public TelephoneEntity createFromParcel(Parcel source) {
            return new TelephoneEntity(source);
        }

        @Override
        public TelephoneEntity[] newArray(int size) {
            return new TelephoneEntity[size];
        }
    };

    /**
     * Reads center, dpId, phone and pid after super(parcel), in the order writeToParcel writes
     * them.
     */
    public TelephoneEntity(Parcel parcel){
        super(parcel);
        center = parcel.readString();
        dpId = parcel.readInt();
        phone = parcel.readString();
        pid = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(center);
        dest.writeInt(dpId);
        dest.writeString(phone);
        dest.writeInt(pid);
    }
}
