/*
 * Declares the view callbacks the member presenter drives: toasts, raw member lists, removal and
 * addition results, and entity lists with their multi-select flag. The presenter type adds nothing
 * beyond the base presenter.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;

import java.util.List;

public interface GroupMemberContract {

    interface GroupMemberView extends IView {

        void showToast(String msg);

        void showMembers(List<TeamMember> teamMemberList);

        void onMembersRemoved(List<String> members, String msg);

        void showGroupMembers(List<GroupMemberEntity> entityList, boolean multiSelect);

        void onMembersAdded();
    }

    interface Presenter extends BasePresenter {}
}
