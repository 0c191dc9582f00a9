/*
 * Declares the contract between the group settings screen and its presenter. The view callbacks
 * let the presenter show team, member, option and group data, toasts, load failure and a finishing
 * message. The presenter type adds nothing to BasePresenter.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;

import java.util.List;

public interface GroupSettingContract {

    interface GroupSettingView extends IView {

        void showMemberCount(int count);

        void showTeamInfo(Team team);

        void showSelfMember(TeamMember teamMember);

        void showGroupInfo(GroupEntity groupEntity);

        void showToast(String toast);

        void finishWithMessage(String msg, boolean success);

        void showOptions(List<OptionEntity> options);

        void showGroupLoadFailed();
    }

    interface GroupSettingPresenter extends BasePresenter {

    }
}
