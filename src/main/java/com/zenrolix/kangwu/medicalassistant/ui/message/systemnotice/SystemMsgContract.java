/*
 * Pairs a view that renders one SystemMessageEntity with a presenter that adds nothing to
 * BasePresenter; SystemMsgDelegate and SystemMsgPresenter implement the two sides.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.SystemMessageEntity;

public interface SystemMsgContract {

    interface SystemMsgView extends IView {

        void showMessage(SystemMessageEntity messageEntity);
    }

    interface Presenter extends BasePresenter {

    }
}
