/*
 * Holds a read-only record of an insurance-listed drug: Chinese and English names, dosage form,
 * category, reimbursement percentage and remark. percent is text, so it is shown as received
 * rather than used in arithmetic.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 医保药品 (insurance_list).
 */
public class MedicareDrugEntity implements MultiItemEntity {
    private long id;
    private String nameCh;
    private String nameEn;
    private String dosageForm;
    private String type;
    private String percent;
    private String remark;

    public long getId() {
        return id;
    }

    public String getNameCh() {
        return nameCh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getType() {
        return type;
    }

    public String getPercent() {
        return percent;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
