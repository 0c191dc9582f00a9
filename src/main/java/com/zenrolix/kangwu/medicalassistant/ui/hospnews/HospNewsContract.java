/*
 * Declares the contract between the hospital news screen and its presenter: the view takes a list
 * of news channels to show, and the presenter adds nothing beyond the base presenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;

import java.util.List;

public interface HospNewsContract {
    interface HospNewsView extends IView {
        void showNews(List<HospNewsInfo> news);
    }

    interface Presenter extends BasePresenter {
    }
}
