/*
 * A contact whose summary and phone list are built from the inherited phone and shortPhone fields.
 */
package com.zenrolix.kangwu.im.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医疗专家实体类
 */

public class MedicalStaffEntity extends ContactEntity {

    /**
     * Passes -1, no name and 7 to the base constructor.
     */
    public MedicalStaffEntity() {
        super(-1, null, 7);
    }

    public MedicalStaffEntity(int searchType, String name, int contactSection) {
        super(searchType, name, contactSection);
    }

    @Override
    public String getSummary() {
        // Example: phone "123" with shortPhone "45" gives "123(45)", shortPhone alone gives
        // "(45)", and neither gives an empty string.
        StringBuilder builder = new StringBuilder();
        if(phone != null && !TextUtils.isEmpty(phone)){
            builder.append(phone);
        }
        if(shortPhone != null && !TextUtils.isEmpty(shortPhone)){
            builder.append("(").append(shortPhone).append(")");
        }
        return builder.toString();
    }

    @Override
    public List<TelephoneEntity> getPhoneList() {
        List<TelephoneEntity> list = new ArrayList<>();
        if(!TextUtils.isEmpty(phone)) {
            list.add(new TelephoneEntity(-2, "手机", 2, phone));
        }
        if(!TextUtils.isEmpty(shortPhone)) {
            list.add(new TelephoneEntity(-3, "短号", 2, shortPhone));
        }
        return  list;
    }
}
