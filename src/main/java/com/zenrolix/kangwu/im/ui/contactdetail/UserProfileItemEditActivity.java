/*
 * Shows a single text value in an editable field and closes with RESULT_OK when the title bar's
 * more action is tapped. start passes the value under the item_value extra and opens the screen
 * for a result. initUiAndListener reads that same key back into mEdtRemark.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;

public class UserProfileItemEditActivity extends BaseActivity {

    @BindView(R.id.edt_remark)
    AppCompatEditText mEdtRemark = null;

    private String itemValue;

    /**
     * context must be an Activity, since it is cast to one to start for a result. The result comes
     * back under requestCode.
     */
    public static void start(Context context, int requestCode, String remark) {
        Intent intent = new Intent(context, UserProfileItemEditActivity.class);
        intent.putExtra("item_value", remark);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.delegate_user_remark;
    }

    @Override
    protected void initUiAndListener() {
        // 设置内容
        Intent intent = getIntent();
        itemValue = intent.getStringExtra("item_value");
        mEdtRemark.setText(itemValue);
    }

    @Override
    public void onTitleMoreClick() {
        super.onTitleMoreClick();
        setResult(RESULT_OK);
        finish();
    }
}
