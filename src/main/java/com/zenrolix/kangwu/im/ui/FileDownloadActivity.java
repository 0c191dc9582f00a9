/*
 * Shows one file message's attachment and lets the user download it through the NIM message
 * service, then open it in another app. The message arrives serialized in the start intent. The
 * screen shows either the download or the open button, depending on whether the attachment already
 * has a local path. A message-status observer, registered for the activity's lifetime, swaps the
 * buttons when the download finishes or fails. Opening requires storage permissions, requested
 * through EasyPermissions, which calls openFile again once they are granted.
 */
package com.zenrolix.kangwu.im.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;
import com.zenrolix.kangwu.util.file.FileOpenUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FileDownloadActivity extends BaseActivity {
    private final int openFileRequestCode = 101;
    private TextView fileNameView;
    private Button downloadButton;
    private Button openFileButton;

    private IMMessage message;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        // The key must match readMessageFromIntent, which reads the message back with
        // getSerializableExtra.
        intent.putExtra("INTENT_EXTRA_DATA", message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.file_download_activity;
    }

    @Override
    protected void initUiAndListener() {
       // The message has to be read first, because updateView and the click handlers dereference
       // it. The observer is registered last, once the views it toggles are bound.
       readMessageFromIntent();
       bindViews();
       updateView();
       observeDownloadStatus(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instance registered in initUiAndListener, so status events
        // stop reaching a destroyed screen.
        observeDownloadStatus(false);
    }

    private void readMessageFromIntent() {
        message = (IMMessage) getIntent().getSerializableExtra("INTENT_EXTRA_DATA");
    }

    private void bindViews() {
        fileNameView = (TextView) findView(R.id.file_name);
        downloadButton = (Button) findView(R.id.btn_download);
        openFileButton = (Button) findView(R.id.btn_open_file);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored once the attachment has a local path, which avoids starting a
                // second download.
                if (!isAttachmentDownloaded(message)) {
                    downloadAttachment();
                }
            }
        });

        openFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFile();
            }
        });

    }

    private void updateView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (attachment != null) {
            fileNameView.setText(attachment.getDisplayName());
        }

        if (isAttachmentDownloaded(message)) {
            showOpenButton();
        } else {
            showDownloadButton();
        }
    }

    /**
     * An attachment counts as downloaded when its local path is non-empty; the transfer status is
     * not consulted.
     */
    private boolean isAttachmentDownloaded(IMMessage msg) {
        return !TextUtils.isEmpty(((FileAttachment) msg.getAttachment()).getPath());
    }

    private void downloadAttachment() {
        // The progress dialog is dismissed only by messageObserver, on a transferred or failed
        // status.
        DialogMaker.showProgressDialog(this, "loading");
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    private void observeDownloadStatus(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeMsgStatus(messageObserver, register);
    }

    /**
     * This receives status events for every message, so isTheSame filters for this screen's
     * message. isDestroyedCompatible prevents view updates after teardown. A transferred event
     * with an empty path, and any other status, changes nothing and leaves the dialog showing.
     */
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (imMessage.isTheSame(message) && !isDestroyedCompatible()) {
                if (imMessage.getAttachStatus() == AttachStatusEnum.transferred
                        && isAttachmentDownloaded(imMessage)) {
                    DialogMaker.dismissProgressDialog();
                    showOpenButton();
                } else if (imMessage.getAttachStatus() == AttachStatusEnum.fail) {
                    DialogMaker.dismissProgressDialog();
                    Toast.makeText(FileDownloadActivity.this, "download failed",
                            Toast.LENGTH_SHORT).show();
                    showDownloadButton();
                }
            }
        }
    };

    private void showOpenButton() {
        downloadButton.setVisibility(View.GONE);
        openFileButton.setVisibility(View.VISIBLE);
    }

    private void showDownloadButton() {
        downloadButton.setVisibility(View.VISIBLE);
        openFileButton.setVisibility(View.GONE);
    }

    /**
     * EasyPermissions calls this method again after a request with code 101 is fully granted, so
     * the user does not need to tap the button a second time.
     */
    @AfterPermissionGranted(openFileRequestCode)
    private void openFile() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            if (attachment != null) {
                // The content authority is the package name plus ".generic.file.provider", for
                // example "<package>.generic.file.provider". It is passed with the local path and
                // extension so the intent can target a matching viewer.
                startActivity(FileOpenUtil.createOpenFileIntent(getApplicationContext().getPackageName()
                        + ".generic.file.provider", attachment.getPath(), attachment.getExtension()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "请求读取外部存储权限", openFileRequestCode, perms);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // call to openFile.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
