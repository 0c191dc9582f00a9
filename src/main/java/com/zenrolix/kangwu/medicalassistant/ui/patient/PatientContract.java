/*
 * Pairs the patient list presenter, which adds nothing to the base presenter, with a view that
 * receives the whole list of patients to display.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface PatientContract {

    interface PatientPresenter extends BasePresenter {

    }

    interface PatientView extends IView {
        void showPatients(List<PatientEntity> patients);
    }
}
