package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

/**
 * Contract for the link-sharing screens.
 */
public interface ShareContract {

    interface Presenter extends BasePresenter {

    }

    interface View2 extends IView {

        void onPostSuccess();

        /**
         * UrlShareDelegate opens the posting screen prefilled with both values.
         */
        void openPostingShare(String linkUrl, String htmlTitle);

    }

}
