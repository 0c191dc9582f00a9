/*
 * Shows a group's avatar, name, formatted id and a QR code that encodes the text team: followed by
 * the group id. All values come from the three string extras set by start, and they stay null when
 * the intent is missing.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.scanner.zxing.encoding.QrCodeEncoder;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class GroupQRCodeActivity extends BaseActivity {

    /**
     * Uses plain startActivity, so no result comes back; the name key group_NAME must match the
     * read below.
     */
    public static void start(Context context, String groupId, String groupName, String avatarUrl){
        final Intent intent = new Intent(context, GroupQRCodeActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_NAME", groupName);
        intent.putExtra("avatar_url", avatarUrl);
        context.startActivity(intent);
    }

    @BindView(R.id.civ_avatar)
    CircleImageView mImgAvatar = null;
    @BindView(R.id.tv_name)
    TextView mTvGroupName = null;
    @BindView(R.id.tv_group_id)
    TextView mTvGroupId = null;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQRCode = null;

    private String groupId;
    private String groupName;
    private String avatarUrl;

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_group_qrcode;
    }

    @Override
    protected void initUiAndListener() {
        final Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
            groupName = intent.getStringExtra("group_NAME");
            avatarUrl = intent.getStringExtra("avatar_url");
        }
        ImageLoader.load(this,
                avatarUrl,
                mImgAvatar,
                ImageLoaderOptions.AVATAR);
        mTvGroupName.setText(groupName);
        // The group_number string resource is used as a format string, with groupId as its one
        // argument.
        final String teamNumber = getString(com.zenrolix.kangwu.im.R.string.group_number);
        mTvGroupId.setText(String.format(teamNumber, groupId));
        try{
            // 500 is passed to QrCodeEncoder as the size; with no group_id extra, the payload is
            // the text team:null.
            Bitmap bitmap = QrCodeEncoder.createQRCode("team:" + groupId, 500);
            if (bitmap != null) {
                mIvQRCode.setImageBitmap(bitmap);
            }
        } catch (WriterException ex) {
            ex.printStackTrace();
        }
    }
}
