/*
 * Handles taps on rows of the contact settings list by reading the tapped ProfileEntity from the
 * adapter and switching on its id. Id 2 asks for confirmation and then deletes the friend through
 * the IM API. Id 3 asks for confirmation and then clears the one-to-one chat history. Id 6 opens
 * ApplyPostscriptActivity with the argument 1. Other ids fall through to the default case, and
 * long clicks and child clicks do nothing.
 */
package com.zenrolix.kangwu.im.ui.contacts.setting;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.ui.postscript.ApplyPostscriptActivity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.WeakHashMap;

public class ProfileItemClickListener extends SimpleClickListener {
    private final ContactSettingActivity activity;
    /**
     * The account from the activity's intent. Every action here targets it rather than the loaded
     * contact's IM account.
     */
    private final String accountId;

    public ProfileItemClickListener(ContactSettingActivity activity,
                                    String accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list. The ids it yields are the ones assigned in
        // ContactSettingActivity.bindContact.
        ProfileEntity profileEntity = (ProfileEntity) adapter.getData().get(position);
        switch (profileEntity.getId()) {
            case 2:
                showDeleteFriendDialog(accountId);
                break;
            case 3:
                showClearHistoryDialog(accountId);
                break;
            case 6:
                ApplyPostscriptActivity.start(activity, accountId, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Nothing is cleared until the user confirms. The session type is P2P because the screen
     * serves a single contact.
     */
    private void showClearHistoryDialog(final String accountId) {
        ConfirmDialog.create(activity, activity.getString(R.string.clear_chatting_history),
                "确定是否需要清空聊天记录？", true,
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        TeamHelper2.clearChattingHistory(accountId, SessionTypeEnum.P2P);
                    }
                }).show();
    }

    private void showDeleteFriendDialog(final String accountId) {
        // The delete request is sent only from onConfirm, so cancelling the dialog leaves the
        // friendship unchanged.
        ConfirmDialog.create(activity, "删除好友", activity.getString(R.string.remove_friend_tip), true, new ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteFriend(accountId);
            }
        }).show();
    }

    /**
     * Adds the target as the "account" header on top of the auth headers. Success only shows a
     * toast; any other outcome is left to BaseObserver.
     */
    private void deleteFriend(String accountId) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("account", accountId);
        ImApiProvider.getApi()
                .deleteFriend(headers)
                .compose(RxSchedulers.<BaseEntity<Object>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Object>>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity) {
                        Toast.makeText(activity, "删除好友成功!", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
}
