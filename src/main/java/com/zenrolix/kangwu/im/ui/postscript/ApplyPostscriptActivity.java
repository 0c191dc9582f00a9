package com.zenrolix.kangwu.im.ui.postscript;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;

/**
 * 加好友 or 入群 申请时的附言
 */

public class ApplyPostscriptActivity extends BaseMvpActivity implements ApplyPostscriptContract.ApplyPostscriptView {

    /**
     * applyType 1 means a friend request and 2 a group join request. The presenter's submit
     * handles only these two values.
     */
    public static void start(Context context, String applyId, int applyType) {
        Intent starter = new Intent(context, ApplyPostscriptActivity.class);
        starter.putExtra("apply_id", applyId);
        starter.putExtra("apply_type", applyType);
        context.startActivity(starter);
    }

    @BindView(R.id.edt_verify_info)
    EditText mEdtPostscript = null;

    /** 好友账号或群id */
    private String applyId;
    private int applyType;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_apply_postscript;
    }

    @Override
    protected void initUiAndListener() {

        applyId = getIntent().getStringExtra("apply_id");
        // A missing apply_type extra defaults to 1, so the screen then acts as an add-friend
        // request.
        applyType = getIntent().getIntExtra("apply_type", 1);

        if (mCustomToolbar != null) {
            if (applyType == 1) {
                mCustomToolbar.setTitle(com.zenrolix.kangwu.im.R.string.add_friend);
            } else {
                mCustomToolbar.setTitle(com.zenrolix.kangwu.im.R.string.apply_join_group);
            }
        }
    }

    @Override
    public void onTitleMoreClick() {
        // An empty postscript is sent as-is; no check is made here.
        String text = mEdtPostscript.getText().toString();
        ((ApplyPostscriptPresenter) presenter).submit(applyId, applyType, text);
    }

    @Override
    public void showError(String msg) {
        ShowMsg(msg);
    }

    /**
     * Closes the screen only after a success message, so an error leaves the input in place for
     * another try.
     */
    @Override
    public void showSuccess(String msg) {
        ShowMsg(msg);
        finish();
    }

    /**
     * onTitleMoreClick casts presenter to ApplyPostscriptPresenter, so this factory must keep
     * returning that type.
     */
    public ApplyPostscriptPresenter newPresenter() {
        return new ApplyPostscriptPresenter(this);
    }
}
