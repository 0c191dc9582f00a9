/*
 * Fills a profile card screen from the logged-in account and renders a QR code from the user's
 * code. initWidgets reads avatar, name, department and code from AccountManager and skips each
 * null value. It also sets a hospital name taken from resources. The QR bitmap is built on a new
 * background thread and handed to qrHandler in a Message, and only the handler touches mIvQRCode.
 * The bound view fields must already be set when initWidgets runs, because it writes to them
 * directly.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.scanner.zxing.encoding.QrCodeEncoder;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

public class MyQRCodeDelegate extends KangwuDelegate {

    @BindView(R.id.iv_doctor_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;

    @BindView(R.id.iv_qr_code)
    ImageView mIvQRCode;

    @BindView(R.id.tv_kangwu_code)
    TextView mTvKwCode = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_my_qr_code;
    }

    @Override
    public void initWidgets(Bundle bundle, View rootView) {
        String avatar = AccountManager.getUserInfo().getAvatar();
        if (avatar != null) {
            ImageLoader.load(this, avatar, mIvAvatar, ImageLoaderOptions.AVATAR);
        }
        String name = AccountManager.getUserInfo().getName();
        if (name != null) {
            mTvName.setText(name);
        }
        String hospital = getString(R.string.ningxiang_peoples_hospital);
        if (hospital != null) {
            mTvHospital.setText(hospital);
        }
        String department = AccountManager.getDepartmentName();
        if (department != null) {
            mTvDepartment.setText(department);
        }
        String code = AccountManager.getUserInfo().getCode();
        if (code != null) {
            mTvKwCode.setText("康务号：" + code);
        }
        // The payload is the code with a "contact:" prefix, so a code "A123" gives "contact:A123".
        generateQrCode("contact:" + code);
    }

    private void generateQrCode(final String content) {
        // encode off the main thread, then hand the bitmap to the UI handler
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // A WriterException is only printed; on that exception or on a null bitmap no
                    // message is sent, and the image view keeps its previous content.
                    Bitmap qrCode = QrCodeEncoder.createQRCode(content, 500);
                    if (qrCode != null) {
                        Message message = new Message();
                        // handleMessage reacts only to what == 1, and the bitmap travels in obj
                        // and is cast back there.
                        message.what = 1;
                        message.obj = qrCode;
                        qrHandler.sendMessage(message);
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Receives the worker thread's bitmap and sets it on the image view; messages with any other
     * code are ignored.
     */
    private Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mIvQRCode.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

}
