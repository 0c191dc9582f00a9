/*
 * Declares the edit-group MVP pair: EditGroupInfoPresenter pushes the loaded GroupEntity and the
 * save result to EditGroupView.
 */
package com.zenrolix.kangwu.im.ui.group;

import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface EditGroupContract {
    interface EditGroupPresenterContract extends BasePresenter {
    }

    interface EditGroupView extends IView {
        void showGroupInfo(GroupEntity groupEntity);
        /**
         * Called only after the name and background save succeeds.
         */
        void onSaveSuccess();
    }
}
