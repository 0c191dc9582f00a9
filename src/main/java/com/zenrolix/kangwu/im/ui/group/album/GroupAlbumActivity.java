/*
 * Screen for one group's album: start puts the group id into the intent under "group_id", and
 * initUiAndListener reads it back from the same key, so the two keys must stay equal.
 */
package com.zenrolix.kangwu.im.ui.group.album;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;

/**
 * 群相册
 */

public class GroupAlbumActivity extends BaseActivity {

    private String groupId;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupAlbumActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_album;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if (intent != null) {
            // groupId stays null when the extra is missing.
            groupId = intent.getStringExtra("group_id");
        }

    }

}
