/*
 * Wraps a disease search response. The BaseEntity type parameter carries the list of matching
 * diseases, and this class adds the symptom list and check list returned with it; each stays null
 * until set.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.entity.BaseEntity;

import java.util.List;

public class DiseaseSearchResultEntity extends BaseEntity<List<DiseaseEntity>> {

    private List<SymptomEntity> symptomList;

    private List<DiseaseCheckEntity> checkList;

    public List<SymptomEntity> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<SymptomEntity> symptomList) {
        this.symptomList = symptomList;
    }

    public List<DiseaseCheckEntity> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<DiseaseCheckEntity> checkList) {
        this.checkList = checkList;
    }

}
