/*
 * Lets the user pick group members and returns their IM accounts to the caller. start passes a
 * group id, a member type and optional filter accounts. The screen loads members through
 * GroupMemberPresenter, marks filtered accounts CHECKED_DISABLED and shows them in a selectable
 * ContactListDelegate. The toolbar's right button toggles select-all through mAllSelected, which
 * onToggle updates from the list. The confirm button sends the selected accounts back as
 * RESULT_OK, or finishes with no result when none are selected.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;
import com.zenrolix.kangwu.im.listener.ToggleListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员
 */
public class SelectGroupMemberActivity extends BaseMvpActivity
        implements ContactCheckListener<GroupMemberEntity>, ToggleListener, GroupMemberContract.GroupMemberView {

    private final boolean mMultiSelect = true;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm = null;
    /**
     * Mirrors the last onToggle value; onTitleMoreClick reads it to choose between selectAll and
     * deselectAll.
     */
    private boolean mAllSelected = false;
    private ContactListDelegate<GroupMemberEntity> mListDelegate = null;
    private int mSelectLimit = 10;
    /**
     * Accounts to mark as CHECKED_DISABLED; null when the caller passes none.
     */
    private List<String> mFilterAccounts = null;

    private String mGroupId;
    private int mMemberType = 1;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * context must be an Activity, since it is cast to one to receive the result.
     */
    public static void start(Context context, String groupId, int memberType,
                             ArrayList<String> filterAccounts, int requestCode) {
        Intent intent = new Intent(context, SelectGroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("member_type", memberType);
        intent.putStringArrayListExtra("filter_accounts", filterAccounts);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public GroupMemberPresenter buildPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_select_contact;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if (intent != null) {
            mGroupId = intent.getStringExtra("group_id");
            mMemberType = intent.getIntExtra("member_type", 1);
            mFilterAccounts = intent.getStringArrayListExtra("filter_accounts");
        }

        if (mCustomToolbar != null) {
            mCustomToolbar.setTitle("选择群成员");
        }

        // The list is created with true here, where the member screen passes false, and gets its
        // item callback and toggle listener before it is attached and loaded.
        mListDelegate = ContactListDelegate.newInstance(true);
        // 设置contact选中/反选listener
        GroupMemberItemCallback clickListener = new GroupMemberItemCallback(mListDelegate, true, this);
        mListDelegate.setSelectionFilter(clickListener);
        // 设置"全选"与"反选"监听
        mListDelegate.setDecorationListener(this);

        FragmentSwitcher.replaceFragment(this, com.zenrolix.kangwu.im.R.id.fl_container, mListDelegate, false);

        // 获取群成员列表
        ((GroupMemberPresenter)presenter).loadMembers(mGroupId,
                mMemberType, true);
    }

    /**
     * 显示群成员
     */
    @Override
    public void showGroupMembers(List<GroupMemberEntity> members, boolean fetchedFromLocal) {
        // Marking runs before setContacts, so the disabled status is already on the entities when
        // they are shown; fetchedFromLocal is not used here.
        markFilteredMembers(members);
        if(members != null && mListDelegate != null) {
            mListDelegate.setContacts(members);
        }
    }

    /**
     * 标注需要过滤的Contact
     */
    private void markFilteredMembers(List<GroupMemberEntity> contacts) {
        // Only sets CHECKED_DISABLED on matches and never clears a status, so other entities keep
        // whatever status they arrived with. For example, filter [me] with members [me, b] marks
        // only me.
        if(contacts != null && contacts.size() > 0 && mFilterAccounts != null
                && mFilterAccounts.size() > 0) {
            for (GroupMemberEntity member : contacts) {
                String account = member.getImAccount();
                if(mFilterAccounts.contains(account)) {
                    member.setSelectedStatus(SelectionStatusEnum.CHECKED_DISABLED);
                }
            }
        }
    }

    /**
     * These GroupMemberView callbacks are no-ops; this screen only lists and picks members.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMembers(List<TeamMember> members) {

    }

    @Override
    public void onMembersAdded() {

    }

    @Override
    public void onCheckChanged(GroupMemberEntity entity, boolean isSelected) {
    }

    @Override
    public void onToggle(boolean isSelectAll) {
        mAllSelected = isSelectAll;

        // When everything is selected the right button offers cancel, otherwise select-all.
        if (mCustomToolbar != null) {
            if(isSelectAll) {
                mCustomToolbar.setRightText(com.zenrolix.kangwu.im.R.string.cancel);
            } else {
                mCustomToolbar.setRightText(com.zenrolix.kangwu.im.R.string.select_all);
            }
        }
    }

    @Override
    public void onTitleMoreClick() {
        // The action follows the stored flag rather than the current selection, so it depends on
        // onToggle having reported each change.
        if(mAllSelected) {
            mListDelegate.deselectAll();
        } else {
            mListDelegate.selectAll();
        }
    }

    /**
     * 监听button点击事件
     */
    @OnClick({R.id.btn_confirm})
    void onButtonClick(View view) {
        if(view.getId() == com.zenrolix.kangwu.im.R.id.btn_confirm) {
            // The selected list is cast to ArrayList; any other List type from the delegate would
            // throw ClassCastException.
            List<? extends Contact> selectedContacts = mListDelegate.getSelectedContacts();
            ArrayList<String> imAccounts =
                    toImAccounts((ArrayList<? extends Contact>) selectedContacts);
            // With nothing selected no result is set, so the caller gets RESULT_CANCELED, which
            // GroupMemberActivity ignores; finish runs either way.
            if(imAccounts != null && imAccounts.size() > 0) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selected_contacts", imAccounts);
                setResult(Activity.RESULT_OK, intent);
            }

            finish();
        }

    }

    /**
     * Same mapping as on the member screen: accounts in order, or null for a null or empty list.
     */
    private ArrayList<String> toImAccounts(List<? extends Contact> contacts) {
        ArrayList<String> result = null;
        if(contacts != null && contacts.size() > 0) {
            result = new ArrayList<>(contacts.size());
            for (Contact contact : contacts) {
                result.add(contact.getImAccount());
            }
        }

        return result;
    }

    @Override
    public void onMembersRemoved(List<String> selectedAccounts, String msg) {

    }
}
