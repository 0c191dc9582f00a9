/*
 * Loads group data for GroupInfoActivity through TeamHelper2 and ContactRepository and pushes the
 * results into the view. Each method starts a request whose callback checks that view is not null
 * before using it. loadGroupInfo feeds showGroupInfo, loadContactInfo feeds showInviter, joinGroup
 * ends in onJoinSuccess or showError, and checkMembership feeds setInGroup.
 */
package com.zenrolix.kangwu.im.ui.group.info;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.nim.NimCache;

import java.util.List;

/**
 * 群信息界面，Presenter
 *
 */

public class GroupInfoPresenter extends BasePresenterImpl<GroupInfoContract.GroupInfoView>
    implements GroupInfoContract.Presenter {
  /**
   * Created in the constructor and used only by loadContactInfo.
   */
  private ContactRepository contactModel = null;
  public GroupInfoPresenter(Context context) {
    super(context);
    contactModel = new ContactRepository();
  }

  /**
   * 查询群信息
   */
  public void loadGroupInfo(String groupId) {
    TeamHelper2.getTeamById(groupId, new SimpleCallback() {
      @Override
      public void onResult(boolean success, Object result, int code) {
        // The result is cast to Team; a failure or a null team is dropped without telling the
        // view.
        handleTeamResult(success, (Team) result, code);
      }

      public void handleTeamResult(boolean success, Team result, int code) {
        if (success && result != null && view != null) {
          GroupEntity entity = new GroupEntity(result);
          view.showGroupInfo(entity);
        }
      }
    });
  }

  /**
   * 根据id，加载联系人信息
   *
   * @param account 账号id
   */
  public void loadContactInfo(int userId, String account) {
    // The account is passed as the search key; onEmpty does nothing, so the inviter row stays
    // blank.
    contactModel.searchContactsByName(userId, account,
        new ContactDataSource.ResultCallback<ContactInfoEntity>() {
      @Override
      public void onSuccess(ContactInfoEntity entity) {
        if (view != null) {
          view.showInviter(entity.getEntity());
        }
      }

      @Override
      public void onEmpty() {
      }
    });
  }

  public void joinGroup(String groupId, final String inviterAccount) {
    // Checks the input before any request: a null or empty group or inviter shows an error and
    // returns.
    if (groupId == null || "".equals(groupId)) {
      if (view != null) {
        view.showError("群账号不能为空！");
      }
      return;
    }
    if (inviterAccount == null || "".equals(inviterAccount)) {
      if (view != null) {
        view.showError("邀请者账号不能为空！");
      }
      return;
    }
    TeamHelper2.acceptInvite(groupId, inviterAccount, new RequestCallbackWrapper() {
      @Override
      public void onResult(int code, Object result, Throwable exception) {
        handleJoinResult(code, (Void)result, exception);
      }

      public void handleJoinResult(int code, Void result, Throwable exception) {
        // Only code 200 counts as success; otherwise, for example, code 404 with no exception
        // shows "ErrorCode:404;Message:null".
        if (code == 200) {
          if (view != null) {
            view.onJoinSuccess();
          }
        } else {
          if (view != null) {
            view.showError("ErrorCode:" + code + ";Message:"
                + (exception != null ? exception.getMessage() : null));
          }
        }
      }
    });
  }

  /**
   * 检查是否在群里
   *
   * @param groupId 群组账号
   */
  public void checkMembership(String groupId) {
    TeamHelper2.getTeamMembers(groupId, new SimpleCallback() {
      @Override
      public void onResult(boolean success, Object result, int code) {
        handleMembersResult(success, (List<TeamMember>) result, code);
      }

      public void handleMembersResult(boolean success, List<TeamMember> result, int code) {
        if (success) {
          // An empty list or no matching member falls through to false; a failed request leaves
          // the view's state unchanged.
          if (result != null && result.size() > 0) {

            String userId = NimCache.getAccount();
            for (TeamMember member : result) {
              // Compares each member's account with the logged-in account from NimCache; the first
              // match reports true and stops.
              if (member.getAccount().equals(userId)) {
                if (view != null) {view.setInGroup(true);}
                return;
              }
            }
          }
          if (view != null) {view.setInGroup(false);}
        }
      }
    });
  }

}
