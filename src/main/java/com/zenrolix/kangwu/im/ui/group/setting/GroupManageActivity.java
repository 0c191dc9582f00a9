/*
 * Shows a group's management settings as six GroupAttrEntity rows and fills them from data the
 * presenter returns. initUiAndListener builds the rows, attaches one GroupSettingItemClickListener
 * for row taps and avatar taps, and asks the presenter for the group. showGroupInfo copies team
 * fields into the rows and then requests members, whose results arrive through showOptions and
 * showMemberCount. Rows are looked up by numeric id, not position, and every update changes the
 * shared groupAttrs list in place before the adapter is notified. The option chooser's result
 * returns under request code 10003.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.im.entity.GroupAttrEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupManageActivity extends BaseMvpActivity<GroupSettingContract.GroupSettingView, GroupSettingPresenterImpl>
        implements GroupSettingContract.GroupSettingView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    private String groupId;
    /**
     * Set only when showGroupInfo receives a group with a team; its getNo is what member loading
     * is keyed on.
     */
    private GroupEntity groupEntity;
    /**
     * The adapter holds this same list, so in-place edits show up after notifyDataSetChanged.
     */
    private List<GroupAttrEntity> groupAttrs;
    private GroupAttrAdapter adapter;


    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_group_manage;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        // Positions 1 and 2 override the default divider size, with -1 and with the block size.
        // The row order built in initAttrList decides which rows those positions fall on.
        dividerItemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .putSize(1, -1)
                .putSize(2, DividerDefaults.dividerBlockSize)
                .build());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        groupAttrs = new ArrayList<>();
        // The rows must exist before the adapter is built and before loadGroup, so that
        // showGroupInfo has entries to fill.
        initAttrList(groupAttrs);
        adapter = new GroupAttrAdapter(this, groupAttrs);

        // The same object serves as the row click handler and as the OptionListener for avatars in
        // the manager row.
        GroupSettingItemClickListener clickListener = new GroupSettingItemClickListener(this, groupId);
        adapter.setOnItemClickListener(clickListener);
        adapter.setClickListener(clickListener);
        mRecyclerView.setAdapter(adapter);

        // The presenter answers through the view callbacks below, starting with showGroupInfo or
        // showGroupLoadFailed.
        presenter.loadGroup(groupId);
    }

    @Override
    public void showGroupInfo(GroupEntity data) {
        // A missing group or team leaves every row at its built-in default and starts no member
        // load.
        if (data == null || data.getTeam() == null) return;
        this.groupEntity = data;
        // Members are loaded by the group's number from the loaded entity, not by groupId.
        presenter.loadMembers(this.groupEntity.getNo());
        Team team = groupEntity.getTeam();
        int size = groupAttrs.size();
        for (int i = 0; i < size; i++) {
            GroupAttrEntity attr = groupAttrs.get(i);
            // Each case copies the NIM enum's integer into the row; the chooser later matches that
            // value against option values. Row 12 is skipped, because its count and avatars come
            // from showMemberCount and showOptions.
            switch (attr.getId()) {
                case 10:
                    applyTeamInfo(attr, team);
                    break;
                case 11:
                    attr.setValue(team.getVerifyType().getValue());
                    break;

                case 13:
                    attr.setValue(team.getTeamInviteMode().getValue());
                    break;
                case 14:
                    attr.setValue(team.getTeamUpdateMode().getValue());
                    break;
                case 15:
                    attr.setValue(team.getTeamBeInviteMode().getValue());
                    break;
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Row 10's options use TeamFieldEnum values as their ids, so name and introduction are matched
     * by those ids. Other options and a row without options are left untouched.
     */
    private void applyTeamInfo(GroupAttrEntity attr, Team team) {


        if (attr == null || attr.getOptions() == null) return;
        List<OptionEntity> options = attr.getOptions();
        for (OptionEntity option : options) {
            if (option.getId() == TeamFieldEnum.Name.getValue()) {
                option.setDescription(team.getName());
            } else if (option.getId() == TeamFieldEnum.Introduce.getValue()) {
                option.setDescription(team.getIntroduce());
            }
        }
    }


    @Override
    public void showGroupLoadFailed() {

    }

    @Override
    public GroupSettingPresenterImpl createPresenter() {
        return new GroupSettingPresenterImpl(this, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10003) {
                int attrId = -1;
                int value = 0;
                GroupAttrEntity entity = null;
                if (data != null) {
                    attrId = data.getIntExtra("attr_id", -1);
                    value = data.getIntExtra("attr_value", 0);
                }
                entity = findAttrById(attrId);
                if (entity != null) entity.setValue(value);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan that returns the first row with this id, or null.
     */
    private GroupAttrEntity findAttrById(int id) {
        for (GroupAttrEntity entity : groupAttrs) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    /**
     * Appends six rows in display order. Ids 10 to 15 are the keys that the callbacks and
     * findAttrById search for, and the order fixes the positions the divider sizes depend on. Each
     * row's edit field is the TeamFieldEnum the chooser writes.
     */
    private void initAttrList(List<GroupAttrEntity> groupAttrs) {
        GroupAttrEntity groupInfo = new GroupAttrEntity.Builder()
                .setTitle("编辑群资料")
                .setValue(0)
                .setId(10)
                .setValueType(GroupAttrEntity.VALUE_TYPE_STRING)
                .setItemType(1)
                .setEditField(TeamFieldEnum.undefined)
                .addOptions(new OptionEntity(TeamFieldEnum.Name.getValue(), "群名称"))
                .addOptions(new OptionEntity(TeamFieldEnum.Introduce.getValue(), "群简介"))
                .build();
        GroupAttrEntity verifyAttr = new GroupAttrEntity.Builder()
                .setTitle("身份验证")
                .setValue(0)
                .setId(11)
                .setValueType(GroupAttrEntity.VALUE_TYPE_INTEGER)
                .setItemType(1)
                .setEditField(TeamFieldEnum.VerifyType)
                .addOptions(new OptionEntity(1, "允许任何人加入", 0))
                .addOptions(new OptionEntity(2, "需要身份验证", 1))
                .addOptions(new OptionEntity(3, "不允许任何人加入", 2))
                .build();

        // Item type 2 makes this row render the member count and the avatar grid. Its options are
        // empty until showOptions supplies the member list.
        GroupAttrEntity managerAttr = new GroupAttrEntity.Builder()
                .setTitle("设置管理员")
                .setValue(1)
                .setId(12)
                .setValueType(GroupAttrEntity.VALUE_TYPE_OTHER)
                .setItemType(2)
                .setEditField(TeamFieldEnum.undefined)
                .build();

        GroupAttrEntity inviteAttr = new GroupAttrEntity.Builder()
                .setTitle("邀请他人权限")
                .setValue(0)
                .setId(13)
                .setValueType(GroupAttrEntity.VALUE_TYPE_INTEGER)
                .setItemType(1)
                .setEditField(TeamFieldEnum.InviteMode)
                .addOptions(new OptionEntity(1, "管理员邀请", 0))
                .addOptions(new OptionEntity(2, "所有人邀请", 1))
                .build();

        GroupAttrEntity updateModeAttr = new GroupAttrEntity.Builder()
                .setTitle("群资料修改权限")
                .setValue(0)
                .setId(14)
                .setValueType(GroupAttrEntity.VALUE_TYPE_INTEGER)
                .setItemType(1)
                .setEditField(TeamFieldEnum.TeamUpdateMode)
                .addOptions(new OptionEntity(1, "管理员修改", 0))
                .addOptions(new OptionEntity(2, "所有人修改", 1))
                .build();
        GroupAttrEntity beInviteAttr = new GroupAttrEntity.Builder()
                .setTitle("被邀请人身份验证")
                .setValue(0)
                .setId(15)
                .setValueType(GroupAttrEntity.VALUE_TYPE_INTEGER)
                .setItemType(1)
                .setEditField(TeamFieldEnum.BeInviteMode)
                .addOptions(new OptionEntity(1, "需要验证", 0))
                .addOptions(new OptionEntity(2, "不需要验证", 1))
                .build();


        groupAttrs.add(groupInfo);
        groupAttrs.add(verifyAttr);
        groupAttrs.add(managerAttr);
        groupAttrs.add(inviteAttr);
        groupAttrs.add(updateModeAttr);
        groupAttrs.add(beInviteAttr);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void finishWithMessage(String message, boolean needToClose) {
        // An empty or null message skips showToast, and the screen closes only when needToClose is
        // true.
        if (!TextUtils.isEmpty(message)) showToast(message);
        if (needToClose) finish();
    }

    @Override
    public void showSelfMember(TeamMember member) {

    }

    @Override
    public void showOptions(List<OptionEntity> options) {
        // Replaces row 12's options with the given list and refreshes; a null list changes
        // nothing.
        if (options == null || groupAttrs == null) return;

        int size = groupAttrs.size();
        for (int i = 0; i < size; i++) {
            GroupAttrEntity attr = groupAttrs.get(i);
            if (attr.getId() == 12) {
                attr.setOptions(options);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMemberCount(int size) {
        // The count becomes row 12's value, which GroupAttrAdapter formats as 共N人.
        if (groupAttrs != null) {

            int len = groupAttrs.size();
            for (int i = 0; i < len; i++) {
                GroupAttrEntity attr = groupAttrs.get(i);
                if (attr.getId() == 12) {
                    attr.setValue(size);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTeamInfo(Team team) {
        // Writes the new name and introduction into row 10's option descriptions only; no refresh
        // is triggered here.
        if (groupAttrs != null) {
            int size = groupAttrs.size();
            for (int i = 0; i < size; i++) {
                GroupAttrEntity attr = groupAttrs.get(i);
                if (attr.getId() == 10) {
                    applyTeamInfo(attr, team);
                    break;
                }
            }
        }

    }
}
