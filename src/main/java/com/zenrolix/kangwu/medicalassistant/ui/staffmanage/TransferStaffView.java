/*
 * Extends the list view with department display and transfer completion callbacks.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.List;

/**
 * 人员调动View接口
 */

public interface TransferStaffView extends BaseListView {
    void setTransferInDepts(List<TransferDeptEntity> transferInDepts);

    /**
     * TransferStaffPresenter passes true only from normal mode when no server fetch follows.
     */
    void showTransferInDepts(List<TransferDeptEntity> transferInDepts, boolean isLocked);

    void onTransferSuccess();
}
