/*
 * Contract for group creation: the presenter reports a name that passed its check, then the new
 * group's id.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface CreateGroupContract {

    interface Presenter extends BasePresenter {

    }

    interface CreateGroupView extends IView {

        void onGroupNameValid();

        void onGroupCreated(String groupId);

    }

}
