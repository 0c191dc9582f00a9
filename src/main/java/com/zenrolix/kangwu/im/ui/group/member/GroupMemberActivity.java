/*
 * Lists a group's members or managers and runs the management actions on them: invite, remove,
 * promote to manager and demote. Members arrive from GroupMemberPresenter through
 * showGroupMembers, which refreshes the shared account list and member list. The title's more
 * button opens a bottom panel whose buttons go through dispatchAction, as does an operate type
 * passed in at start. Each action opens a picker for a result; onActivityResult routes the picked
 * accounts by request code to the presenter, with removals confirmed first. Presenter callbacks
 * then patch mMembers and redraw the sorted list.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.filter.ContactEmptyImFilter;
import com.zenrolix.kangwu.im.filter.ContactImAccountFilter;
import com.zenrolix.kangwu.im.ui.choosecontact.ContactSelectOption;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactActivity;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员界面
 */
public class GroupMemberActivity extends BaseMvpActivity
        implements GroupMemberContract.GroupMemberView {

    /**
     * The list fragment placed in fl_container; every redraw goes through its setContacts.
     */
    private ContactListDelegate<GroupMemberEntity> mContactList = null;
    private String mGroupId = null;
    /**
     * Read from the Intent with 1 as default; it is forwarded to each loadMembers call and picks
     * the panel layout.
     */
    private int mMemberType = 1;
    /**
     * Holds the list object last given to showGroupMembers; removals and manager updates edit it
     * in place before re-sorting, and indexOfMember searches it.
     */
    private List<GroupMemberEntity> mMembers = null;
    /**
     * Never null; rebuilt on each non-null showGroupMembers call and handed to the invite picker's
     * disable filter.
     */
    private ArrayList<String> mMemberAccounts = new ArrayList<>();
    private int mOperateType;
    /**
     * Built once and reused for every panel that onTitleMoreClick shows.
     */
    private AlertDialog mDialog;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * context must be an Activity, since it is cast to one to receive the result; any other
     * Context throws ClassCastException.
     */
    public static void start(Context context, String groupId, int memberType, int operateType,
                             int requestCode) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("member_type", memberType);
        intent.putExtra("member_operate", operateType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public GroupMemberPresenter buildPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("group_id");
        mMemberType = intent.getIntExtra("member_type", 1);
        mOperateType = intent.getIntExtra("member_operate", 261);
        mDialog = new AlertDialog.Builder(this).create();

        // mContactList is assigned before loadMembers because showGroupMembers writes into it.
        mContactList = ContactListDelegate.newInstance(false);
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, mContactList, false);
        ((GroupMemberPresenter)presenter).loadMembers(mGroupId, mMemberType, true);

        // 261 表示无需直接执行操作
        if (mOperateType != 261) {
            // This runs after the first loadMembers call. For 257 the invite picker opens only if
            // mMemberAccounts already holds accounts; otherwise a reload with false is started.
            dispatchAction(mOperateType);
        }
    }

    @Override
    public void showGroupMembers(List<GroupMemberEntity> members, boolean fetchedFromLocal) {
        // A null list changes nothing, leaving the old accounts and members in place.
        if(members != null) {
            // 获取群所有成员的Account列表
            mMemberAccounts.clear();
            for (GroupMemberEntity member : members) {
                mMemberAccounts.add(member.getImAccount());
            }

            mMembers = members;
            // loadMembers gets false only on the invite path; when fetchedFromLocal is false the
            // reply opens the invite picker instead of redrawing the list.
            if (fetchedFromLocal) {
                List<GroupMemberEntity> result = ((GroupMemberPresenter)presenter).sortMembers(members);
                mContactList.setContacts(result);
            } else {
                // 手动增加成员
                showContactSelector();
            }
        }
    }

    // Title中"更多"按钮点击回调
    @Override
    public void onTitleMoreClick() {
        // Each recognised button maps to an action code for dispatchAction; any click, recognised
        // or not, then cancels the panel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.btn_invite_member) {
                    // 添加群成员
                    dispatchAction(257);
                } else if (id == R.id.btn_delete_member) {
                    // 删除群成员
                    dispatchAction(258);
                } else if (id == R.id.btn_add_manager) {
                    // 设置群管理员
                    dispatchAction(259);
                } else if (id == R.id.btn_delete_manager) {
                    // 取消群管理员
                    dispatchAction(260);
                }

                mDialog.cancel();
            }

        };

        // Member type 1 and any unlisted type get the member panel; only 6 gets the manager panel.
        int resId = R.layout.dialog_group_member_panel;
        if (mMemberType == 1) {
            resId = R.layout.dialog_group_member_panel;
        } else if (mMemberType == 6) {
            resId = R.layout.dialog_group_manager_panel;
        }

        showPanel(resId, listener);
    }

    /**
     * Codes outside 257 to 260 fall through and do nothing. The pickers reply under request codes
     * 10007 (invite), 10008 (remove member), 10009 (add manager) and 10010 (remove manager), which
     * onActivityResult routes.
     */
    private void dispatchAction(int action) {
        switch (action) {
            case 260:
                // 取消群管理员
                SelectGroupMemberActivity.start(this, mGroupId, 2, null, 10010);
                break;
            case 258:
                // 删除群成员时，当前登录用户不可选
                ArrayList<String> selectedAccounts = new ArrayList<>();
                // When logged out, the list passed on is empty, so no account is marked for
                // filtering.
                if (AccountManager.isLoggedIn()) {
                    selectedAccounts.add(AccountManager.getAccount().getImAccount());
                }

                SelectGroupMemberActivity.start(this, mGroupId, 5, selectedAccounts, 10008);
                break;
            case 257:
                // 群成员列表为空时，需要重新获取
                if (mMemberAccounts == null || mMemberAccounts.size() <= 0) {
                    ((GroupMemberPresenter)presenter).loadMembers(mGroupId, mMemberType, false);
                    return;
                }

                showContactSelector();

                break;
            case 259:
                // 设置群管理员
                SelectGroupMemberActivity.start(this, mGroupId, 4, null, 10009);
                break;
        }
    }

    /**
     * Opens the contact picker for inviting. Operate type 2 and search range 1 are fixed, and the
     * list type is 8 when the configured application type is 2, otherwise 7. Contacts pass through
     * ContactEmptyImFilter, and the current member accounts go to the disable filter, so this
     * should run after mMemberAccounts is filled.
     */
    private void showContactSelector() {
        int operateType = 2;
        int searchRange = 1;

        int appType = (int) AppHelper.getConfigValue(ConfigKeys.APPLICATION_TYPE);
        int listType;
        if (appType == 2) {
            listType = 8;
        } else {
            listType = 7;
        }

        ContactSelectOption option = new ContactSelectOption();
        option.operateType = operateType;
        option.searchRange = searchRange;
        option.listType = listType;
        option.contactFilter = new ContactEmptyImFilter();
        option.contactDisableFilter = new ContactImAccountFilter(mMemberAccounts);
        SelectContactActivity.start(GroupMemberActivity.this, option, 10007);
    }

    /**
     * Shows the reused dialog as a full-width bottom panel holding the given layout and wires the
     * listener to its buttons.
     */
    private void showPanel(int resId, View.OnClickListener clickListener) {
        // show comes first because an AlertDialog installs its own content when first shown, which
        // would replace a layout set on the window earlier.
        mDialog.show();

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(resId);

            // 对话框显示在底部
            window.setGravity(Gravity.BOTTOM);
            // 设置对话框出现的位置动画
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            // A transparent window background leaves only the panel layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 对话框以外的背景变暗
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // 设置对话框以外灰色背景的透明度
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            // The listener is bound from the decor view down, so buttons anywhere in the inflated
            // panel are reached.
            bindPanelClicks((ViewGroup) window.getDecorView(), clickListener);
        }
    }

    /**
     * Walks the view tree depth-first and gives the listener to every AppCompatButton; other
     * views, plain Buttons included, get nothing. A null parent or listener does nothing.
     */
    private void bindPanelClicks(ViewGroup parent, View.OnClickListener listener) {
        if (parent != null && listener != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof AppCompatButton) {
                    child.setOnClickListener(listener);
                } else if (child instanceof ViewGroup) {
                    bindPanelClicks((ViewGroup) child, listener);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies other than RESULT_OK are ignored; SelectGroupMemberActivity returns OK only when
        // at least one account was picked.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 10007) {
                // 邀请群成员
                if (data != null) {
                    // The invite picker returns whole Contact objects, while the member pickers
                    // below return account strings under the same key.
                    ArrayList<Contact> contacts = data.getParcelableArrayListExtra("selected_contacts");
                    inviteMembers(mGroupId, contacts);
                }
            } else if (requestCode == 10008) {
                // 删除群成员
                if (data != null) {
                    ArrayList<String> accounts = data.getStringArrayListExtra("selected_contacts");
                    confirmRemoveMembers(mGroupId, accounts);
                }
            } else if (requestCode == 10009) {
                // 添加群管理员
                if (data != null) {
                    ArrayList<String> accounts = data.getStringArrayListExtra("selected_contacts");
                    addManagers(mGroupId, accounts);
                }
            } else if (requestCode == 10010) {
                // 删除群管理员
                if (data != null) {
                    ArrayList<String> accounts = data.getStringArrayListExtra("selected_contacts");
                    confirmRemoveManagers(mGroupId, accounts);
                }
            }
        }
    }

    /**
     * toImAccounts yields null for a null or empty list, and that null goes to addMembers as is.
     */
    private void inviteMembers(String gid, List<Contact> contacts) {
        List<String> accounts = toImAccounts(contacts);
        ((GroupMemberPresenter)presenter).addMembers(gid, accounts);
    }

    private void confirmRemoveMembers(final String gid, final List<String> accounts) {
        if(accounts == null || accounts.size() <= 0) return;

        // The template is filled with the number of accounts, for example 3 when three members
        // were picked.
        String msg = String.format(getString(R.string.confirm_delete_member), accounts.size());
        ConfirmDialog.create(GroupMemberActivity.this, getString(R.string.delete_group_member),
                msg, true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((GroupMemberPresenter)presenter).removeMembers(gid, accounts);
                    }
                }).show();

    }

    /**
     * Unlike the removals, adding managers runs without a confirmation dialog.
     */
    private void addManagers(String gid, List<String> accounts) {
        ((GroupMemberPresenter)presenter).addManagers(gid, accounts);
    }

    private void confirmRemoveManagers(final String gid, final List<String> accounts) {
        if (accounts == null || accounts.size() <= 0) return;

        String msg = String.format(getString(R.string.confirm_delete_manager), accounts.size());
        ConfirmDialog.create(GroupMemberActivity.this, getString(R.string.delete_group_manager),
                msg, true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((GroupMemberPresenter)presenter).removeManagers(gid, accounts);
                    }
                }).show();
    }

    /**
     * Maps contacts to IM accounts in order; returns null, not an empty list, when the input is
     * null or empty.
     */
    private List<String> toImAccounts(List<? extends Contact> contacts) {
        List<String> result = null;
        if(contacts != null && contacts.size() > 0) {
            result = new ArrayList<>(contacts.size());
            for (Contact contact : contacts) {
                result.add(contact.getImAccount());
            }
        }

        return result;
    }

    @Override
    public void showToast(String msg) {
        ShowMsg(msg);
    }

    @Override
    public void onMembersRemoved(List<String> selectedAccounts, String msg) {
        ShowMsg(msg);

        // Each picked account is removed at its first match and accounts not found are skipped;
        // the remaining members are then re-sorted and shown. With mMembers null nothing is
        // redrawn, though the message still shows.
        if (selectedAccounts != null && mMembers != null) {
            int len = selectedAccounts.size();
            for (int i = 0; i < len; i++) {
                String account = selectedAccounts.get(i);
                int pos = indexOfMember(account);
                if (pos >= 0) {
                    mMembers.remove(pos);
                }
            }

            List<GroupMemberEntity> newSource = ((GroupMemberPresenter)presenter).sortMembers(mMembers);
            mContactList.setContacts(newSource);
        }
    }

    /**
     * Linear search for the first member whose IM account equals account. It returns -1 when there
     * is no match or mMembers is null; for example, members [a, b, c] and account b give 1.
     */
    private int indexOfMember(String account) {
        int pos = -1;
        if (mMembers != null) {
            int size = mMembers.size();
            for (int i = 0; i < size; i++) {
                GroupMemberEntity member = mMembers.get(i);
                if (member.getImAccount().equals(account)) {
                    pos = i;
                    break;
                }
            }
        }

        return pos;
    }

    @Override
    public void showMembers(List<TeamMember> members) {
        // The success toast shows even when members is empty; new entries replace the member's old
        // entry and the whole list is re-sorted.
        showToast(getString(R.string.prompt_add_managers_success));

        if (members != null && members.size() > 0) {
            if (mMembers == null) {
                mMembers = new ArrayList<>();
            }
            for (TeamMember model : members) {
                int pos = indexOfMember(model.getAccount());
                if (pos >= 0) {
                    mMembers.remove(pos);
                }
                GroupMemberEntity member = new GroupMemberEntity(model);
                // The replacement is appended at the end; its place comes from the re-sort below.
                mMembers.add(member);
            }

            List<GroupMemberEntity> newSource = ((GroupMemberPresenter)presenter).sortMembers(mMembers);
            mContactList.setContacts(newSource);
        }
    }

    @Override
    public void onMembersAdded() {
        ((GroupMemberPresenter)presenter).loadMembers(mGroupId, mMemberType, true);
    }
}
