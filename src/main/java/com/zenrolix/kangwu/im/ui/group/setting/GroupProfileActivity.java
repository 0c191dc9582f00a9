/*
 * Shows a group's settings screen as one list: a header with avatar, name and number above setting
 * rows that are filled in through the GroupSettingView callbacks. initUiAndListener builds the
 * fixed rows, attaches header and adapter, then asks the presenter for the group. showGroupInfo
 * fills the header and rows and asks for members, and showSelfMember adds or removes the manage
 * and exit rows by the user's role. Rows are told apart by numeric id, which onItemClick,
 * updateTeamItems and applyItemDecoration all match on. Edit and transfer results return through
 * onActivityResult, and the owner's bottom panel routes its buttons through onClick.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.listener.OptionListener;
import com.zenrolix.kangwu.im.ui.group.GroupQRCodeActivity;
import com.zenrolix.kangwu.im.ui.group.album.GroupAlbumActivity;
import com.zenrolix.kangwu.im.ui.group.file.GroupFileActivity;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberActivity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.profilelist.EditProfileActivity;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupProfileActivity extends BaseMvpActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        OptionListener, GroupSettingContract.GroupSettingView {

    /**
     * Filled by GroupProfileActivity_ViewBinding from the recycler_view id; the whole screen,
     * header included, lives in this one list.
     */
    @BindView(com.zenrolix.kangwu.medicalassistant.R.id.recycler_view) RecyclerView mRecyclerView = null;

    /**
     * 群头像
     */
    private CircleImageView avatarView = null;
    /**
     * 群名
     */
    private TextView groupNameView = null;
    /**
     * 群号
     */
    private TextView groupIdView = null;

    /**
     * Read from the group_id extra that start puts in, then passed to the presenter for loading,
     * nickname, notify, quit and dissolve calls.
     */
    private String groupId = null;
    /**
     * Set by showGroupInfo and cleared on load failure; the QR code click returns early while it
     * is null.
     */
    private GroupEntity groupEntity = null;
    private DividerItemDecoration itemDecoration = null;
    /**
     * Rows matched by id: 1 manage, 2 nickname, 3 members, 5 clear history, 16 safe mode, 6 do not
     * disturb, 7 introduction, 8 and 9 exit.
     */
    private List<ProfileEntity> profileEntities = null;

    private GroupProfileAdapter adapter = null;
    private View headerView = null;

    /**
     * Created on the first showOwnerPanel and reused after that; it is cancelled when any of its
     * three buttons is clicked.
     */
    private AlertDialog panelDialog = null;

    /**
     * Launches without a result; the id travels under the group_id key that initUiAndListener
     * reads.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupProfileActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public GroupSettingPresenterImpl newPresenter() {
        return new GroupSettingPresenterImpl(this, 1);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_setting;
    }

    /**
     * Order matters: the header views and rows must exist before the adapter is built, and the
     * adapter must be set before loadGroup, because showGroupInfo writes into both.
     */
    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");

        headerView = getLayoutInflater().inflate(R.layout.layout_group_profile_header, null);
        // The activity handles clicks on every header child and dispatches them by id in onClick.
        bindHeaderViews(headerView, this);
        profileEntities = buildProfileItems();

        adapter = new GroupProfileAdapter(this, profileEntities);
        adapter.addHeaderView(headerView);

        // Divider sizes are set later by applyItemDecoration, once the role-dependent rows are in
        // place.
        itemDecoration = new DividerItemDecoration();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(itemDecoration);

        ((GroupSettingPresenterImpl)presenter).loadGroup(groupId);
    }

    /**
     * Keeps the three header views that updateTeamHeader writes, then wires clicks on the whole
     * header tree.
     */
    private void bindHeaderViews(View headerView, View.OnClickListener clickListener) {
        if (headerView == null) return;
        avatarView = (CircleImageView) headerView.findViewById(R.id.civ_avatar);
        groupNameView = (TextView) headerView.findViewById(R.id.tv_group_name);
        groupIdView = (TextView) headerView.findViewById(R.id.tv_group_id);
        if (headerView instanceof ViewGroup) {
            setClickListenerRecursively((ViewGroup) headerView, clickListener);
        }
    }

    /**
     * Depth-first, so every nested descendant gets the listener, containers included, and onClick
     * then tells them apart by id; the parent itself is not given one.
     */
    private void setClickListenerRecursively(ViewGroup parent, View.OnClickListener clickListener) {
        if (clickListener == null || parent == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            child.setOnClickListener(clickListener);
            if (child instanceof ViewGroup) {
                setClickListenerRecursively((ViewGroup) child, clickListener);
            }
        }
    }

    /**
     * Runs once the group has loaded. It stores the group, fills the header and rows, and attaches
     * row and avatar click handlers. It then asks for members by the group's number (getNo) rather
     * than by groupId.
     */
    @Override
    public void showGroupInfo(GroupEntity groupInfo) {
        groupEntity = groupInfo;
        showTeamInfo(groupInfo.getTeam());
        // Row and avatar clicks are attached only here, so onItemClick and onOptionSelected run
        // only after groupEntity has been set.
        adapter.setOnItemClickListener(this);
        adapter.setMemberClickListener(this);

        ((GroupSettingPresenterImpl)presenter).loadMembers(groupInfo.getNo());
    }

    @Override
    public void showGroupLoadFailed() {
        groupEntity = null;
        finish();
    }

    /**
     * Fixed rows in display order. The item type picks the layout: 8 and 9 are the member grid and
     * introduction layouts registered by GroupProfileAdapter, and the others go to
     * ProfileListAdapter. Ids are what the rest of the class matches on, so a new row needs an
     * unused id.
     */
    private List<ProfileEntity> buildProfileItems() {
        List<ProfileEntity> profileEntities = new ArrayList<>();
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.my_group_nickname))
                .setItemType(1)
                .setId(2)
                .build());
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.group_member))
                .setItemType(8)
                .setId(3)
                .build());
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.clear_chatting_history))
                .setItemType(1)
                .setId(5)
                .build());
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.safe_mode))
                .setItemType(1)
                .setId(16)
                .build());
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.do_not_disturb))
                .setItemType(3)
                .setId(6)
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ((GroupSettingPresenterImpl)presenter).updateNotifyType(groupId, TeamMessageNotifyTypeEnum.Mute);
                        } else {
                            ((GroupSettingPresenterImpl)presenter).updateNotifyType(groupId, TeamMessageNotifyTypeEnum.All);
                        }
                    }
                })
                .build());
        profileEntities.add(new ProfileEntity.Builder()
                .setTitle(getString(R.string.group_introduce))
                .setItemType(9)
                .setId(7)
                .build());
        return profileEntities;
    }

    @Override
    public void showTeamInfo(Team teamInfo) {
        updateTeamHeader(teamInfo);
        updateTeamItems(teamInfo);
    }

    @Override
    public void showMemberCount(int memberCount) {
        // Do nothing.
    }

    /**
     * Writes team values into rows by id: 3 gets the formatted member count, 6 gets true or false
     * for Mute, and 7 gets the introduction. It does not notify the adapter, so the values show on
     * the next refresh.
     */
    private void updateTeamItems(Team teamInfo) {
        if (profileEntities == null || profileEntities.size() <= 0) return;
        int count = profileEntities.size();
        for (int i = 0; i < count; i++) {
            ProfileEntity profileEntity = profileEntities.get(i);
            if (profileEntity.getId() == 3) {
                profileEntity.setValue(
                        String.format(
                                getString(R.string.member_count), teamInfo.getMemberCount()));
            } else if (profileEntity.getId() == 6) {
                profileEntity.setValue(
                        Boolean.toString(
                                teamInfo.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute));
            } else if (profileEntity.getId() == 7) {
                profileEntity.setValue(teamInfo.getIntroduce());
            }
        }
    }

    private void updateTeamHeader(Team teamInfo) {
        // Matches bindHeaderViews, which sets the three views only when the header exists.
        if (headerView == null) return;
        ImageLoader.load(this, teamInfo.getIcon(), avatarView, ImageLoaderOptions.DEFAULT);
        groupNameView.setText(teamInfo.getName());
        groupIdView.setText(teamInfo.getId());
    }

    @Override
    public void showSelfMember(TeamMember selfMember) {
        if (selfMember == null) return;
        // An absent team nick becomes an empty string, so the nickname row shows blank rather than
        // null.
        String nickInGroup = selfMember == null? "" :
                selfMember.getTeamNick() != null? selfMember.getTeamNick() : "";
        if (profileEntities != null) {
            int count = profileEntities.size();
            for (int i = 0; i < count; i++) {
                ProfileEntity profileEntity = profileEntities.get(i);
                if (profileEntity.getId() == 2) {
                    profileEntity.setValue(nickInGroup);
                }
            }
            // Owners and managers get a group manage row (id 1) at the top. The lookup by id keeps
            // repeated calls from inserting it twice; a member without the role loses the row.
            if (selfMember.getType() == TeamMemberType.Owner
                    || selfMember.getType() == TeamMemberType.Manager) {
                ProfileEntity manageEntity = findEntityByType(profileEntities, 1);
                if (manageEntity == null) {
                    manageEntity = new ProfileEntity.Builder()
                            .setTitle(getString(R.string.group_manage))
                            .setItemType(1)
                            .setId(1)
                            .build();
                    profileEntities.add(0, manageEntity);
                }
            } else {
                // When the row is absent, the lookup returns null and removing null leaves the
                // list unchanged.
                profileEntities.remove(findEntityByType(profileEntities, 1));
            }
            // The owner gets row id 9, which opens the owner panel. Everyone else gets row id 8,
            // which opens the exit confirmation. Both use the exit_group title and item type 5,
            // are appended last, and are guarded by the id lookup; the row of the other role goes.
            if (selfMember.getType() == TeamMemberType.Owner) {
                profileEntities.remove(findEntityByType(profileEntities, 8));
                ProfileEntity exitEntity = findEntityByType(profileEntities, 9);
                if (exitEntity == null) {
                    exitEntity = new ProfileEntity.Builder()
                            .setTitle(getString(R.string.exit_group))
                            .setItemType(5)
                            .setId(9)
                            .build();
                    profileEntities.add(exitEntity);
                }
            } else {
                profileEntities.remove(findEntityByType(profileEntities, 9));
                ProfileEntity dissolveEntity = findEntityByType(profileEntities, 8);
                if (dissolveEntity == null) {
                    dissolveEntity = new ProfileEntity.Builder()
                            .setTitle(getString(R.string.exit_group))
                            .setItemType(5)
                            .setId(8)
                            .build();
                    profileEntities.add(dissolveEntity);
                }
            }
            // Dividers are recomputed here because inserting row 1 at the top shifts every later
            // position by one.
            applyItemDecoration(itemDecoration);
        }
    }

    /**
     * Matches on the row id despite the parameter name, and returns the first match or null.
     */
    private ProfileEntity findEntityByType(List<ProfileEntity> entityList, int type) {
        if (entityList == null || entityList.isEmpty()) return null;
        for (ProfileEntity entity : entityList) {
            if (entity.getId() == type) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public void showOptions(List<OptionEntity> options) {
        if (profileEntities == null || options == null) return;
        int count = profileEntities.size();
        for (int i = 0; i < count; i++) {
            ProfileEntity profileEntity = profileEntities.get(i);
            if (profileEntity.getId() == 3) {
                profileEntity.setExtraDatas(options);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives every position the default divider with a start inset, and gives the block size at
     * rows 3, 6 and 7. Example: without a manage row, row 3 is at list index 1, so adapter
     * position 2 gets the block; with row 1 added, it moves to position 3.
     */
    private void applyItemDecoration(DividerItemDecoration itemDecoration) {
        SparseDividerProvider.Builder dividerBuilder = new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin);
        int count = profileEntities.size();
        for (int i = 0; i < count; i++) {
            ProfileEntity profileEntity = profileEntities.get(i);
            int id = profileEntity.getId();
            if (id == 3 || id == 6 || id == 7) {
                // +1 skips the header view
                dividerBuilder.putSize(i + 1, DividerDefaults.dividerBlockSize);
            }
        }
        itemDecoration.setDividerProvider(dividerBuilder.build());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count: 10006 comes from the nickname editor opened by row 2, and
        // 10014 from TransferGroupActivity.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 10006) {
            String editedNickname = data.getStringExtra("profile_edit_result");
            // The row is updated locally before the presenter call, so the new nickname shows at
            // once.
            updateProfileValue(2, editedNickname);
            ((GroupSettingPresenterImpl)presenter).updateNickname(groupId, editedNickname);
        } else if (requestCode == 10014) {
            // A completed transfer closes this screen as well.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_group_qrcode) {
            // 群聊二维码
            if (groupEntity == null) return;
            GroupQRCodeActivity.start(this, groupId,
                groupEntity.getName(), (String) groupEntity.getAvatar());

        } else if (id == R.id.ll_group_announcement || id == R.id.iv_group_announcement
                || id == R.id.tv_group_announcement) {
            // 群公告

        } else if (id == R.id.ll_group_file || id == R.id.iv_group_file
                || id == R.id.tv_group_file) {
            // 群文件
            GroupFileActivity.start(this, groupId);

        } else if (id == R.id.ll_group_album || id == R.id.iv_group_album
                || id == R.id.tv_group_album) {
            // 群相册
            GroupAlbumActivity.start(this, groupId);

        } else if (id == R.id.btn_change_owner || id == R.id.btn_dissolve_group
                || id == R.id.btn_cancel) {
            // All three panel buttons dismiss the panel first; cancel needs nothing more.
            if (panelDialog != null) {
                panelDialog.cancel();
            }
            if (id == R.id.btn_change_owner) {
                // Started for a result, so onActivityResult can close this screen when the
                // transfer succeeds.
                TransferGroupActivity.start(this, groupId, 10014);
            } else if (id == R.id.btn_dissolve_group) {
                showDissolveGroupDialog();
            }
        }

    }

    /**
     * Sets the first row with that id and refreshes; with no match, nothing changes.
     */
    private void updateProfileValue(int id, String value) {
        if (profileEntities == null || profileEntities.size() <= 0) return;
        int count = profileEntities.size();
        for (int i = 0; i < count; i++) {
            ProfileEntity profileEntity = profileEntities.get(i);
            if (profileEntity.getId() == id) {
                profileEntity.setValue(value);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ShowMsg(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfileEntity profileEntity = (ProfileEntity) adapter.getData().get(position);
        // Rows 6, 7 and 16 have no case, so tapping them does nothing here.
        switch (profileEntity.getId()) {
            case 1:
                GroupManageActivity.start(this, groupId);
                break;
            case 2:
                EditProfileActivity.start(
                        this, profileEntity.getTitle(), profileEntity.getValue(), 10006);
                break;
            case 3:
                GroupMemberActivity.start(this, groupId, 1, 261, 10002);
                break;
            case 5:
                showClearHistoryDialog();
                break;
            case 8:
                showExitGroupDialog();
                break;
            case 9:
                showOwnerPanel();
                break;
        }
    }

    @Override
    public void onOptionSelected(OptionEntity optionInfo) {
        if (optionInfo != null) {
            int id = optionInfo.getId();
            if (id == -100000) { // 添加成员
                GroupMemberActivity.start(this, groupEntity.getNo(), 1, 257, 10002);
            } else if (id == -100001) { // 删除成员
                GroupMemberActivity.start(this, groupEntity.getNo(), 1, 258, 10002);
            }
        }
    }

    @Override
    public void finishWithMessage(String message, boolean needToClose) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (needToClose) {
            finish();
        }
    }

    /**
     * Reached only from row 8, whose clicks are attached after groupEntity is set; confirming asks
     * the presenter to quit the group.
     */
    private void showExitGroupDialog() {
        ConfirmDialog.create(this, "退出群组",
                "你将退出群聊【" + groupEntity.getName() + "】，退群通知仅管理员可见。", true,
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((GroupSettingPresenterImpl)presenter).quitGroup(groupId);
                    }
                }).show();
    }

    private void showClearHistoryDialog() {
        ConfirmDialog.create(this, "清空聊天记录", "确认要清空所有的聊天记录吗？", true,
                new ConfirmListener() {
                    @Override public void onConfirm() {
                        // Clears this team session's history directly through TeamHelper2, without
                        // the presenter.
                        TeamHelper2.clearChattingHistory(groupId, SessionTypeEnum.Team);
                    }
                }).show();
    }

    private void showDissolveGroupDialog() {
        ConfirmDialog.create(this, "解散群组", "群组解散后，所有成员和资料都将清空，" +
                        "请谨慎操作，确认是否要解散群组？", true, new ConfirmListener() {
                    @Override public void onConfirm() {
                        ((GroupSettingPresenterImpl)presenter).dismissGroup(groupId);
                    }
                }).show();
    }

    /**
     * The layout and window settings are applied after show() on every open, and the buttons are
     * rewired each time to route to onClick.
     */
    private void showOwnerPanel() {
        if (panelDialog == null) {
            panelDialog = new AlertDialog.Builder(this).create();
        }
        panelDialog.show();
        Window panelWindow = panelDialog.getWindow();
        if (panelWindow == null) return;
        panelWindow.setContentView(R.layout.dialog_dissolve_group_panel);
        panelWindow.setGravity(Gravity.BOTTOM);
        panelWindow.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        panelWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = panelWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning the flags replaces all other window flags with FLAG_DIM_BEHIND, and the dim
        // amount shades the screen behind at half strength.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        panelWindow.setAttributes(layoutParams);
        panelWindow.findViewById(R.id.btn_change_owner).setOnClickListener(this);
        panelWindow.findViewById(R.id.btn_dissolve_group).setOnClickListener(this);
        panelWindow.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

}
