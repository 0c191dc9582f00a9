/*
 * Lets the user pick one value for a single group setting and saves it to the NIM team. start
 * passes the group id and a parcelled GroupAttrEntity. initUiAndListener checks the options that
 * match the entity's current value, lists them with AttrOptionAdapter, and routes touches to a
 * SingleChoiceClickListener. The toolbar's more action sends the checked value through
 * TeamHelper2. On success the attribute id and the value come back as RESULT_OK and the screen
 * closes; on failure it stays open and shows a message.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.zenrolix.kangwu.im.entity.GroupAttrEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.List;

public class GroupAttrOptionsChooseActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    private String groupId;
    private GroupAttrEntity attrEntity = null;

    /**
     * context must be an Activity, because it is cast for startActivityForResult. reqCode comes
     * back to that activity's onActivityResult together with attr_id and attr_value.
     */
    public static void start(Context context, String groupId, GroupAttrEntity attrEntity, int reqCode) {
        Intent intent = new Intent(context, GroupAttrOptionsChooseActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_attrs", attrEntity);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_options_choose;
    }

    @Override
    protected void initUiAndListener() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .build());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.addOnItemTouchListener(new SingleChoiceClickListener());

        Intent transferIntent = getIntent();
        if (transferIntent != null) {
            groupId = transferIntent.getStringExtra("group_id");
            attrEntity = (GroupAttrEntity) transferIntent.getParcelableExtra("group_attrs");
            if (attrEntity != null) {
                if (mCustomToolbar != null) mCustomToolbar.setTitle(attrEntity.getTitle());
                // Only options whose getValue equals the current value are set to checked; none
                // are cleared here. For example, a current value of 1 checks the option with value
                // 1. options must not be null, or the loop throws.
                int checkedValue = attrEntity.getValue();

                List<OptionEntity> options = attrEntity.getOptions();
                for (OptionEntity option : options) {
                    if (checkedValue == option.getValue()) {
                        option.setChecked(true);
                    }
                }

                AttrOptionAdapter adapter = new AttrOptionAdapter(options);
                mRecyclerView.setAdapter(adapter);

            }

        }

    }

    @Override
    public void onTitleMoreClick() {
        if (groupId != null && attrEntity != null) {
            int id = attrEntity.getId();
            int value = -1;
            List<OptionEntity> options = attrEntity.getOptions();

            for (OptionEntity option : options) {
                if (option.isChecked()) {
                    value = option.getValue();
                    break;
                }
            }
            updateAttr(groupId, attrEntity.getField(), id, value);
        } else {
            finish();
        }
    }

    /**
     * attrId only goes back in the result intent; the request itself carries groupId, field and
     * value.
     */
    private void updateAttr(String groupId, TeamFieldEnum field, final int attrId, final int value) {
        TeamHelper2.updateTeamField(groupId, field, value, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                Void aVoid = (Void) param;
                handleSuccess(aVoid);
            }

            public void handleSuccess(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("attr_id", attrId);
                intent.putExtra("attr_value", value);
                // The result is set before finish so the caller's onActivityResult receives
                // RESULT_OK with both extras.
                GroupAttrOptionsChooseActivity.this.setResult(RESULT_OK, intent);
                ShowMsg("设置成功！");
                GroupAttrOptionsChooseActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                // Failure keeps the screen open with the current selection, so the user can send
                // again.
                ShowMsg("设置失败！");
            }

            @Override
            public void onException(Throwable exception) {
                ShowMsg("设置失败！");
            }
        });
    }


}
