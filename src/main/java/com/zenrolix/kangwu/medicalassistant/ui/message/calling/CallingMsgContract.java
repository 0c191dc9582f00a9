/*
 * Defines the two sides of the calling-message detail screen: the view shows the loaded data and
 * marks the call accepted, and the presenter adds nothing to the base presenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.calling;

import com.zenrolix.kangwu.medicalassistant.entity.CallingData;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface CallingMsgContract {

    interface CallingView extends IView {

        void showCallingData(CallingData data);

        void markAccepted();
    }

    interface CallingPresenter extends BasePresenter {

    }
}
