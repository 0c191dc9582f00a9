/*
 * Opens a group's file screen: start passes the group account as the "group_id" extra, and
 * initUiAndListener reads it back into groupId, leaving it null when the activity has no intent.
 */
package com.zenrolix.kangwu.im.ui.group.file;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;

public class GroupFileActivity extends BaseActivity {
    private String groupId;

    /**
     * @param groupId 所属群组的账号
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupFileActivity.class);
        // This key must match the one read in initUiAndListener, or groupId stays null.
        intent.putExtra("group_id",groupId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_file;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
        }
    }
}
