/*
 * Groups one user's shift record with its list of shift time entries; both stay null until their
 * setters are called.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import java.util.List;

public class ShiftDetailInfoEntity {

    private UserShiftEntity entity;
    private List<ShiftTimeEntity> times;

    public UserShiftEntity getEntity() {
        return entity;
    }

    public void setEntity(UserShiftEntity entity) {
        this.entity = entity;
    }

    public List<ShiftTimeEntity> getTimes() {
        return times;
    }

    public void setTimes(List<ShiftTimeEntity> times) {
        this.times = times;
    }

}
