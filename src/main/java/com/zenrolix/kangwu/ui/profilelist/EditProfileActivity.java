/*
 * Shows a title and an editable text value received through intent extras, and returns the edited
 * text to the launching activity as a result. start packs the title and value under
 * "profile_title" and "profile_value" and launches for a result. initUiAndListener reads those
 * same keys into the toolbar, the label and the text field. onTitleMoreClick sends the field's
 * text back under "profile_edit_result" with RESULT_OK and finishes.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.tv_profile_item_title)
    TextView mTvTitle = null;

    @BindView(R.id.edt_profile_item_value)
    EditText mEdtValue = null;

    private String profileTitle = null;
    private String profileValue = null;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void start(Context context, String title, String value, int requestCode) {
        Intent starter = new Intent(context, EditProfileActivity.class);
        starter.putExtra("profile_title", title);
        starter.putExtra("profile_value", value);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected int initContentView() {
        return R.layout.delegate_edit_profile;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if (intent != null) {
            profileTitle = intent.getStringExtra("profile_title");
            profileValue = intent.getStringExtra("profile_value");

            if (mCustomToolbar != null) {
                mCustomToolbar.setTitle(profileTitle);
            }

            mTvTitle.setText(profileTitle);
            mEdtValue.setText(profileValue);
        }
    }

    @Override
    public void onTitleMoreClick() {
        // No emptiness check is made here, so an empty field comes back as a normal RESULT_OK
        // value.
        String editedValue = mEdtValue.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("profile_edit_result", editedValue);
        setResult(RESULT_OK, intent);

        finish();
    }
}
