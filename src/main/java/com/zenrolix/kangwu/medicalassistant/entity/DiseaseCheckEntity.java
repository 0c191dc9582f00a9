package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * 检查 (disease/list checkList): the same fields as a symptom, another type.
 */
public class DiseaseCheckEntity extends SymptomEntity {
    @Override
    public int getType() {
        return 3;
    }
}
