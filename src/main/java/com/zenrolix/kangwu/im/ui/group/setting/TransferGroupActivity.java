/*
 * Lets the user pick a group member to become the new owner. initUiAndListener sets the toolbar,
 * seeds the contact list with a search entry, shows it in fl_container and asks the presenter for
 * members with request type 5. Selecting an entry of item type 11 opens a confirmation, and
 * confirming calls updateImAccount. onMembersAdded then returns RESULT_OK, so the caller can close
 * as well.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberContract;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberPresenter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.List;

public class TransferGroupActivity extends BaseMvpActivity
        implements ContactClickListener<GroupMemberEntity>,
        GroupMemberContract.GroupMemberView {

    private ContactListDelegate<GroupMemberEntity> contactList = null;
    private String groupId = null;
    private final int requestType = 5;

    /**
     * The context is cast to Activity so the result reaches the caller; a context that is not an
     * Activity throws ClassCastException.
     */
    public static void start(Context context, String groupId, int requestCode) {
        Intent intent = new Intent(context, TransferGroupActivity.class);
        intent.putExtra("group_id", groupId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public GroupMemberPresenter newPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initUiAndListener() {
        if (mCustomToolbar != null) {
            mCustomToolbar.setTitle("转让群组");
            mCustomToolbar.setRightTextVisibility(View.GONE);
        }

        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");

        contactList = ContactListDelegate.newInstance(false);
        // Seeds the list with a search entry before any members load.
        GroupMemberEntity entity = new GroupMemberEntity("search", 0);
        contactList.addContact(entity);
        // Selections in the list come back to onItemSelected.
        contactList.setSelectionFilter(this);
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, contactList, false);

        ((GroupMemberPresenter)presenter).loadMembers(groupId, requestType, true);
    }

    public void onItemClick(View v, GroupMemberEntity item) {
        // Do nothing.
    }

    public void onItemSelected(GroupMemberEntity item) {
        // Only entries of item type 11 ask for confirmation; other entries are ignored.
        if (item != null && item.getItemType() == 11) {
            ConfirmDialog.create(this, "转让群组", item.getName() +
                "将成为该群群主，确定后你将立即失去群主身份，确认是否要转让群组？", true,
                 new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((GroupMemberPresenter)presenter).updateImAccount(
                                groupId, item.getImAccount());
                    }
                }).show();
        }
    }

    @Override
    public void showGroupMembers(List<GroupMemberEntity> memberInfos,
                                 boolean endOfUsers) {
        // A null list leaves the current contacts in place; otherwise the presenter sorts the
        // members before display.
        if (memberInfos == null) return;
        List<GroupMemberEntity> memberGroup =
                ((GroupMemberPresenter)presenter).sortMembers(memberInfos);
        contactList.setContacts(memberGroup);
    }

    @Override
    public void showMembers(List<TeamMember> members) {
        // Do nothing.
    }

    @Override
    public void onMembersAdded() {
        showToast("转让群组成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void onMembersRemoved(List<String> failedAccounts, String error) {
        // Do nothing.

    }
}
