/*
 * Collects the pending changes to one shift's duty times: new time entities waiting to be added,
 * and ids of saved times to delete. toJson serializes both lists with Gson's default field naming,
 * so the JSON keys are addList and delList. The static serialVersionUID is left out of the JSON.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import com.google.gson.Gson;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShiftTimeOperation implements Serializable {

    private static final long serialVersionUID = -1474852215372953662L;
    private final List<ShiftTimeEntity> addList = new ArrayList<>();

    private final List<Integer> delList = new ArrayList<>();

    public void addTime(ShiftTimeEntity entity) {
        addList.add(entity);
    }

    public void removeTime(ShiftTimeEntity entity) {
        addList.remove(entity);
    }

    public void addDeletedId(int id) {
        delList.add(id);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
