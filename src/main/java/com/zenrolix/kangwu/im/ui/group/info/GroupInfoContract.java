/*
 * Declares the presenter and view roles for the group info screen; the view receives group
 * details, the inviter, membership state, errors and a successful join.
 */
package com.zenrolix.kangwu.im.ui.group.info;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.entity.GroupEntity;

public interface GroupInfoContract {
  interface Presenter extends BasePresenter {
  }

  interface GroupInfoView extends IView {
    void showInviter(Contact contact);
    void showGroupInfo(GroupEntity entity);
    /**
     * Reports whether the current account is among the group's members.
     */
    void setInGroup(boolean inGroup);

    /**
     * 显示错误信息
     * @param msg 错误信息
     */
    void showError(String msg);
    void onJoinSuccess();

  }
}
