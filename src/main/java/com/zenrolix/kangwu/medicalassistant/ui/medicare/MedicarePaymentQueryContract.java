package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

/**
 * MedicarePaymentQueryView receives the recent query records. Presenter adds nothing to
 * BasePresenter.
 */
public interface MedicarePaymentQueryContract {

    interface MedicarePaymentQueryView extends IView {

        void showQueryRecords(List<QueryRecord> records);
    }

    interface Presenter extends BasePresenter {

    }
}
