/*
 * Contract that pairs a presenter with no extra methods and a view that receives the built list of
 * dynamic type entries to display.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.DynamicTypeEntity;

import java.util.List;

public interface DynamicTypeContract {

    interface Presenter extends BasePresenter {

    }

    interface DynamicTypeView extends IView {

        void showDynamicTypes(List<DynamicTypeEntity> publicNumbers);
    }
}
