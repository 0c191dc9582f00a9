package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

/**
 * View2 receives the recent query records. Presenter adds nothing to BasePresenter.
 */
public interface MedicarePaymentQueryContract {

    interface View2 extends IView {

        void showQueryRecords(List<QueryRecord> records);
    }

    interface Presenter extends BasePresenter {

    }
}
