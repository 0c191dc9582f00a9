/*
 * Models a department as a contact-list entry with a fixed item type, the icon_ward mipmap as its
 * avatar and no IM account. It also holds optional lists of owning organizations and phone
 * numbers. getSummary renders the phone list as one line, and addOrganization creates orgList when
 * first needed. When rebuilt from a Parcel, only the superclass fields are restored and both lists
 * start as null.
 */
package com.zenrolix.kangwu.im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;

import java.util.ArrayList;
import java.util.List;

public class DepartmentEntity extends BaseContactEntity {

    private List<OrganizationEntity> orgList = null;  //机构详情 (部门属于的机构)

    private List<TelephoneEntity> phoneList = null;  //电话列表

    public DepartmentEntity(){
        this(-1, null);
    }

    public DepartmentEntity(int id, String name) {
        super(id, name);
    }


    public void setOrgList(List<OrganizationEntity> orgList) {
        this.orgList = orgList;
    }

    public void setPhoneList(List<TelephoneEntity> phoneList) {
        this.phoneList = phoneList;
    }

    public List<OrganizationEntity> getOrgList() {
        return orgList;
    }

    public List<TelephoneEntity> getPhoneList() {
        return phoneList;
    }

    /**
     * Always 6, whatever item type the superclass holds.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public Object getAvatar() {
        return R.mipmap.icon_ward;
    }

    @Override
    public String getImAccount() {
        return null;
    }

    /**
     * With several phones, each entry adds "(name)" when the name is non-empty and "phone " when
     * the number is non-empty. So entries Desk 100 and Night 200 give "(Desk)100 (Night)200 ",
     * ending with a space. A single entry contributes only its number, without its name, and a
     * null or empty list gives "".
     */
    @Override
    public String getSummary() {
        String summary = "";
        if (phoneList != null && phoneList.size() > 0) {
            int count = phoneList.size();
            StringBuilder sb = new StringBuilder();
            if (count > 1) {
                for (int i = 0; i < count; ++i) {
                    TelephoneEntity entity = phoneList.get(i);
                    if (entity.getName() != null && !TextUtils.isEmpty(entity.getName())) {
                        sb.append("(").append(entity.getName()).append(")");
                    }
                    if (entity.getPhone() != null && !TextUtils.isEmpty(entity.getPhone())) {
                        sb.append(entity.getPhone()).append(" ");
                    }
                }
            } else {
                sb.append(phoneList.get(0).getPhone());
            }
            summary = sb.toString();
        }
        return summary;
    }

    /**
     * Creates the list on first use, so a department built without organizations can still take
     * one.
     */
    public void addOrganization(OrganizationEntity entity) {
        if (orgList == null) {
            orgList = new ArrayList<>();
        }
        orgList.add(entity);
    }

    private DepartmentEntity(Parcel in) {
        super(in);
        orgList = null;
        phoneList = null;
    }

    public static final Parcelable.Creator<DepartmentEntity> CREATOR = new Parcelable.Creator<DepartmentEntity>() {
        public DepartmentEntity createFromParcel(Parcel source) {
            return new DepartmentEntity(source);
        }

        public DepartmentEntity[] newArray(int size) {
            return new DepartmentEntity[size];
        }
    };
}
