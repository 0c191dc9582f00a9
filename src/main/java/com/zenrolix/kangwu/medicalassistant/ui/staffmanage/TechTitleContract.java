/*
 * Declares what the technical entry screen must render: the entry list, its count, the selectable
 * titles, a duplicate-category error and a deleted row position.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TechTitleEntity;

import java.util.List;

/**
 * 职业技术信息展示与选择逻辑
 */

public interface TechTitleContract {

    interface TechView extends IView {
        void showTechs(List<UserTechEntity> techs);

        void showTechCount(int count);

        void showTitles(List<TechTitleEntity> techTitles);

        /**
         * TechPresenterImpl passes the category name that was rejected as a duplicate.
         */
        void showError(String msg);

        void onTechDeleted(int position);
    }

    interface TechPresenter extends BasePresenter {

    }
}
