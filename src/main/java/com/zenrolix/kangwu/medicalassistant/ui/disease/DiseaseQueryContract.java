/*
 * Declares the history screen's view, which receives the stored query records to show, and its
 * presenter, which adds nothing to BasePresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;

import java.util.List;

public interface DiseaseQueryContract {

    interface DiseaseQueryView extends IView {

        void showHistory(List<QueryRecord> records);
    }

    interface Presenter extends BasePresenter {

    }
}
