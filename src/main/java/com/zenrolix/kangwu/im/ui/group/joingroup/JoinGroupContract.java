/*
 * Declares the callbacks JoinGroupPresenterImpl drives on the join-request screen: contact
 * display, toast text and completion of an accepted request. The presenter side adds nothing to
 * BasePresenter.
 */
package com.zenrolix.kangwu.im.ui.group.joingroup;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public interface JoinGroupContract {

    interface JoinGroupView extends IView {
        void showContact(Contact contact);

        void showToast(String msg);

        void onJoinSuccess();
    }

    interface JoinGroupPresenter extends BasePresenter {
    }
}
