/*
 * View callbacks for showing a call action, switching transfer mode and refreshing the rows.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

public interface StaffDetailView extends BaseListView {
    void showActionButton(int callType, int textRes, int paramsNum);

    void setTransferMode(boolean mode);

    void refresh();
}
