/*
 * Filters schedule records in place through the given iterator, which must support remove. It
 * drops each ShiftEntity whose name is exactly 空班, and does nothing with a null iterator.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;

import java.util.Iterator;

public class ShiftUtils {

    /**
     * 删除“空班”班次记录
     *
     * @param it 排班信息
     */
    public static <T extends ShiftEntity> void removeEmptyShifts(Iterator<T> it) {
        if (it != null) {
            while (it.hasNext()) {
                ShiftEntity shift = it.next();
                if ("空班".equals(shift.getName())) {
                    it.remove();
                }
            }
        }
    }
}
