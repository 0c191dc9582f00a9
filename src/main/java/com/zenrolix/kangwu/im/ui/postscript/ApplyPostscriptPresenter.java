package com.zenrolix.kangwu.im.ui.postscript;

import android.content.Context;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.model.Team;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.nim.NimCache;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ApplyPostscriptPresenter extends BasePresenterImpl<ApplyPostscriptContract.ApplyPostscriptView> implements ApplyPostscriptContract.Presenter {

    public ApplyPostscriptPresenter(Context context) {
        super(context);
    }

    /**
     * Type 1 goes to addFriend and 2 to joinGroup. Any other type does nothing, with no message to
     * the view.
     */
    public void submit(String applyId, int applyType, String postscript) {
        switch (applyType) {
            case 1:
                addFriend(applyId, postscript);
                break;
            case 2:
                joinGroup(applyId, postscript);
                break;
        }
    }

    /**
     * 加好友
     * @param id
     */
    private void addFriend(final String id, String postscript) {
        if ((id == null || id.isEmpty()) && view != null) {
            view.showError("申请添加的账户不能为空!");
            return;
        }

        // Compares against the logged-in IM account to stop a request to oneself.
        if (id.equals(NimCache.getAccount())) {
            if(view!=null)
                view.showError("不能加自己为好友");
            return;
        }

        // The success text below depends on verifyType. With VERIFY_REQUEST the "request sent"
        // message is shown.
        final VerifyType verifyType = VerifyType.VERIFY_REQUEST;
        String msg = postscript;
        DialogMaker.showProgressDialog(context, "", true);
        TeamHelper2.addFriend(context, new AddFriendData(id, verifyType, msg), new RequestCallbackWrapper() {
            /**
             * @param code
             *            返回码
             * @param result
             *            开发者可以忽略
             * @param exception
             *            可能的异常
             */
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // The progress dialog is dismissed first on every result code, so no branch leaves
                // it showing.
                DialogMaker.dismissProgressDialog();
                if (code == 200) {
                    if (VerifyType.DIRECT_ADD == verifyType) {
                        if (view != null)
                            view.showSuccess("添加好友成功");
                    } else {
                        if (view != null)
                            view.showSuccess("添加好友请求发送成功");
                    }
                } else if (code == 408) {
                    if (view != null)
                        view.showError(context.getString(R.string.network_is_not_available));
                } else if (code == 1000) {
                    if (view != null) {
                        String s = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                        view.toast(s);
                    }
                } else {
                    if (view != null) {
                        String s = String.format(context.getString(R.string.prompt_error_message), code);
                        view.toast(s);
                    }
                }
            }
        });
        // Runs right after the request is sent, before any result arrives.
        Logger.logInfo("ApplyPostscriptPresenter", "onAddFriendByVerify");
    }

    /**
     * 申请加群
     * @param groupId
     * @param postscript
     */
    private void joinGroup(final String groupId, String postscript) {
        if ((groupId == null || groupId.isEmpty()) && view != null) {
            view.showError(context.getString(R.string.prompt_group_id_not_empty));

            return;
        }

        DialogMaker.showProgressDialog(context, "", true);
        TeamHelper2.applyJoinTeam(groupId, postscript, new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                DialogMaker.dismissProgressDialog();// 隐藏进度

                // A 200 does not finish the flow here. Success is shown only after the app server
                // also adds the current IM account to the group.
                if (code == 200) {//加群成功
                    List<String> members = new ArrayList<>(1);
                    String account = AccountManager.getAccount().getImAccount();
                    members.add(account);
                    addMembersToGroup(groupId, result.getName(), members);

                } else if (code == 808) {//已申请入群
                    if (view != null)
                        view.showSuccess(context.getString(R.string.prompt_apply_join_group_success));
                } else if (code == 809) {//已是群成员
                    if (view != null)
                        view.showError(context.getString(R.string.prompt_already_in_group));
                } else if (code == 806) {//群人数已达上限
                    if (view != null)
                        view.showError(context.getString(R.string.prompt_group_num_limit));
                } else if (code == 1000) {
                    if (view != null) {
                        String s = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                        view.toast(s);
                    }
                } else {
                    if (view != null) {
                        String s = String.format(context.getString(R.string.prompt_error_message), code);
                        view.toast(s);
                    }
                }
            }
        });
    }

    /**
     * Sends the auth headers plus "no" (the group id) and "members" as a JSON array. For example,
     * members ["u1"] becomes the string ["u1"].
     */
    private void addMembersToGroup(final String groupId, final String groupName, List<String> members) {
        WeakHashMap<String, String> addMembersParam = RequestHeaders.getAuthHeaders();
        addMembersParam.put("no", groupId);
        Gson gson = new Gson();
        String json = gson.toJson(members);
        addMembersParam.put("members", json);
        ImApiProvider.getApi()
                .addTeamMember(addMembersParam)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    // Only onSuccess is overridden, so the view gets a message here only when the
                    // server call succeeds.
                    @Override
                    protected void onSuccess(BaseEntity<Void> voidBaseEntity) {
                        if (view != null) {
                            String hint = context.getString(R.string.prompt_join_group_success, groupName);
                            view.showSuccess(hint);
                        }
                    }
                });
    }
}
