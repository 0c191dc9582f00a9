/*
 * Declares the view and presenter contract for the hospital document screen: the view receives the
 * list of file categories, which HospDocDelegate shows as tabs.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;

import java.util.List;

public interface HospDocContract {

    interface HospDocView extends IView {

        /**
         * 显示医院文件分类
         */
        void showHospFiles(List<HospFileInfo> files);
    }


    interface Presenter extends BasePresenter {
    }

}
