/*
 * Shows a bottom panel offering camera capture, gallery pick or cancel, and launches the chosen
 * action through the host that built it, either a BaseDelegate or an Activity. A button press runs
 * a permission check, CAMERA under code 1006 or READ_EXTERNAL_STORAGE under 1001. It then either
 * asks the host to request the permission or starts the camera or picker for a result, under code
 * 4/5 or 6/7 as useAltCodes selects. The camera path stores its output Uri in CaptureUriHolder
 * before launching. No button responds until show() attaches the listeners.
 */
package com.zenrolix.kangwu.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.delegates.BaseDelegate;
import com.zenrolix.kangwu.util.file.FileProviderConfig;
import com.zenrolix.kangwu.util.file.FileOpenUtil;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoPanelDialog implements View.OnClickListener {

    private final AlertDialog dialog;
    /**
     * Exactly one of delegate and activity is non-null, depending on the constructor used; every
     * launch and permission request branches on which one.
     */
    private final BaseDelegate delegate;
    private final Activity activity;
    //为true时使用请求码4/5，否则使用6/7
    private final boolean useAltCodes;

    public PhotoPanelDialog(BaseDelegate delegate, boolean useAltCodes) {
        this.delegate = delegate;
        this.activity = null;
        this.useAltCodes = useAltCodes;
        dialog = new AlertDialog.Builder(delegate.getContext()).create();
    }

    public PhotoPanelDialog(Activity activity, boolean useAltCodes) {
        this.delegate = null;
        this.activity = activity;
        this.useAltCodes = useAltCodes;
        dialog = new AlertDialog.Builder(activity).create();
    }

    final void show() {
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // AlertDialog's own instead of being overwritten when the dialog builds its views.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment leaves dim-behind as the only window flag; a dimAmount of 0.5
            // darkens the screen behind the panel by half.
            attr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attr.dimAmount = 0.5f;
            window.setAttributes(attr);
            window.findViewById(R.id.photodialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photodialog_btn_native).setOnClickListener(this);
            window.findViewById(R.id.btn_cancel).setOnClickListener(this);
        }
    }

    private String createImageFileName() {
        return FileOpenUtil.createFileName("IMG", "jpg");
    }


    /**
     * 启动相机拍照
     */
    private void startTakePhoto() {
        String takePhotoFileName = createImageFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraImage = new File(FileOpenUtil.absoluteBasePath, takePhotoFileName);
        //兼容Android N的共享文件方式
        Uri uri;
        // From API 24 a file Uri passed to another app throws FileUriExposedException, so a
        // FileProvider content Uri with a write grant is used instead. The file must lie under a
        // path configured for that authority, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(AppHelper.getAppContext(), FileProviderConfig.authority, cameraImage);
        } else {
            uri = Uri.fromFile(cameraImage);
        }
        //保存获取到的Uri
        CaptureUriHolder.getInstance().setUri(uri);
        //为Intent设置输出文件的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //开始跳转到相机
        if (delegate != null) {
            // The Uri was saved beforehand because the camera writes to EXTRA_OUTPUT and its
            // result need not carry that Uri back. Code 4 or 6 lets the host tell this result
            // apart from the pick's 5 or 7.
            if (useAltCodes) {
                delegate.startActivityForResult(intent, 4);
            } else {
                delegate.startActivityForResult(intent, 6);
            }
        } else if (activity != null) {
            if (useAltCodes) {
                activity.startActivityForResult(intent, 4);
            } else {
                activity.startActivityForResult(intent, 6);
            }
        }
    }

    private void startPickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (delegate != null) {
            if (useAltCodes) {
                delegate.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
            } else {
                delegate.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 7);
            }
        } else if (activity != null) {
            if (useAltCodes) {
                activity.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 7);
            }
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_cancel) {
            dialog.cancel();
        } else if (id == R.id.photodialog_btn_take) {//直接拍照
            // Each branch closes the panel right after starting its check, since the camera,
            // picker or permission prompt runs through the host and not this dialog.
            startTakePhotoWithCheck();
            dialog.cancel();
        } else if (id == R.id.photodialog_btn_native) {//打开相册
            startPickPhotoWithCheck();
            dialog.cancel();
        }
    }

    /**
     * This value must match the code passed to requestPermissions; 1006, not 1002, which a
     * delegate's scanner check answers to.
     */
    @AfterPermissionGranted(1006)
    void startTakePhotoWithCheck() {
        String[] perms = {Manifest.permission.CAMERA};
        // Checked against the dialog's context. When granted, the camera opens at once; otherwise
        // the host asks, with the delegate given a rationale resource id and the activity path
        // given the resolved string.
        if (EasyPermissions.hasPermissions(dialog.getContext(), perms)) {
            startTakePhoto();
        } else if (delegate != null) {
            delegate.requestPermissions(
                    delegate,
                    R.string.rationale_camera,
                    1006, perms);
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_camera), 1006, perms);
        }
    }

    @AfterPermissionGranted(1001)
    void startPickPhotoWithCheck() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(dialog.getContext(), perms)) {
            startPickPhoto();
        } else if (delegate != null) {
            delegate.requestPermissions(
                    delegate,
                    R.string.rationale_external_storage,
                    1001, perms);
        } else {
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_external_storage), 1001, perms);
        }
    }
}
