/*
 * An office phone contact with a department ID and a list of TelephoneEntity numbers, which Gson
 * fills from the JSON keys dpId and phoneList. It has no avatar or IM account, and its summary
 * joins the numbers into one line. Only the base fields and dpId go through a Parcel, so the phone
 * list comes back null.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenrolix.kangwu.entity.BaseContactEntity;

import java.util.List;

/**
 * 办公电话实体类
 */

public class OfficePhoneEntity extends BaseContactEntity {

    /**
     * Passes -1, no name and 9 to the base constructor.
     */
    public OfficePhoneEntity(){
        super(-1, null, 9);
    }

    @SerializedName("dpId")
    private int dpId;
    @SerializedName("phoneList")
    private List<TelephoneEntity> phoneList;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public List<TelephoneEntity> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<TelephoneEntity> phoneList) {
        this.phoneList = phoneList;
    }

    @Override
    public Object getAvatar() {
        return null;
    }

    @Override
    public String getImAccount() {
        return null;
    }

    /**
     * A single number is shown bare, while several numbers each appear as "(name)number " with a
     * trailing space. Example: entries (Office,111) and (Fax,222) give "(Office)111 (Fax)222 ". A
     * null or empty list gives an empty string.
     */
    @Override
    public String getSummary() {
        String ret = "";
        if(phoneList != null && phoneList.size() > 0) {
            int count = phoneList.size();
            StringBuilder builder = new StringBuilder();
            if(count > 1) {
                for(int i = 0; i < count; i++) {
                    TelephoneEntity entity = phoneList.get(i);
                    builder.append("(").append(entity.getName()).append(")").append(entity.getPhone()).append(" ");
                }
            } else {
                builder.append(phoneList.get(0).getPhone());
            }
            ret = builder.toString();
        }
        return ret;
    }

    public static final Parcelable.Creator<OfficePhoneEntity> CREATOR = new Parcelable.Creator<OfficePhoneEntity>() {

        @Override
        public OfficePhoneEntity createFromParcel(Parcel source) {
            return new OfficePhoneEntity(source);
        }

        @Override
        public OfficePhoneEntity[] newArray(int size) {
            return new OfficePhoneEntity[size];
        }
    };

    /**
     * Reads dpId after the base fields, matching writeToParcel; phoneList is not in the Parcel.
     */
    public OfficePhoneEntity(Parcel source){
        super(source);
        dpId = source.readInt();
        phoneList = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dpId);
    }
}
