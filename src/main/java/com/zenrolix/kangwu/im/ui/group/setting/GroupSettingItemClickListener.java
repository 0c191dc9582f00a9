/*
 * Routes clicks on group setting rows, and choices from an option list, to other screens for the
 * team whose id was given at construction. Each row is read from the adapter as a GroupAttrEntity
 * and dispatched on its id. Option choices are dispatched on the OptionEntity id. Every screen is
 * opened with a fixed code passed as the last argument.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.im.entity.GroupAttrEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.OptionListener;
import com.zenrolix.kangwu.im.ui.group.EditGroupInfoActivity;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberActivity;

public class GroupSettingItemClickListener
        implements
        BaseQuickAdapter.OnItemClickListener,
        OptionListener {

    private Context context;
    private String teamId;

    public GroupSettingItemClickListener(Context context, String teamId) {
        this.context = context;
        this.teamId = teamId;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every adapter item is a GroupAttrEntity; any other type throws
        // ClassCastException at this cast.
        GroupAttrEntity entity = (GroupAttrEntity) adapter.getData().get(position);

        // Ids without a case do nothing. Ids 11 and 13 to 15 all open the same option-choosing
        // screen, 10 opens info editing and 12 opens the member list.
        switch (entity.getId()) {
            case 10:
                editGroupInfo(context, entity);
                break;
            case 11:
                openAttrOptions(context, entity);
                break;
            case 12:
                GroupMemberActivity.start(
                        context,
                        teamId,
                        6,
                        261,
                        10002
                );
                break;
            case 13:
            case 14:
            case 15:
                openAttrOptions(context, entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptionSelected(OptionEntity entity) {
        // A null choice, or any id other than the two manager entries, does nothing. The member
        // add and remove ids that the presenter builds are not handled here.
        if (entity != null) {
            int id = entity.getId();
            // add manager entry
            if (id == -200000) {
                // This opens the same member screen as id 12 with the same first three arguments.
                // Only the fourth argument differs: 259 here, 260 for removal and 261 for the
                // plain list.
                GroupMemberActivity.start(
                        context,
                        teamId,
                        6,
                        259,
                        10002
                );
            // remove manager entry
            } else if (id == -200001) {
                GroupMemberActivity.start(
                        context,
                        teamId,
                        6,
                        260,
                        10002
                );
            }
        }
    }

    /**
     * Both helpers pass the field teamId, not a parameter, so they always target the team given to
     * the constructor.
     */
    private void openAttrOptions(Context context, GroupAttrEntity entity) {
        GroupAttrOptionsChooseActivity.start(
                context,
                teamId,
                entity,
                10003
        );
    }

    private void editGroupInfo(Context context, GroupAttrEntity entity) {
        EditGroupInfoActivity.start(
                context,
                teamId,
                entity,
                10004
        );
    }
}
