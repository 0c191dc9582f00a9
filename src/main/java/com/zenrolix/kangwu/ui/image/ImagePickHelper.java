/*
 * Lets a screen get images from the camera or the gallery. showSourcePicker stores the caller's
 * request code and shows a two-item dialog. Tapping an item copies the given ImagePickConfig into
 * the ImagePicker, then checks the camera or storage permission through the host's hasPermissions
 * and requestPermissions, and either starts ImageGridActivity for a result or asks for the
 * permission. The host is a BaseActivity or a KangwuDelegate fixed at construction, and every
 * method tries the activity first. The picked images come back to the host's onActivityResult
 * under the stored request code.
 */
package com.zenrolix.kangwu.ui.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.dialog.PhotoSourceDialog;
import com.zenrolix.kangwu.ui.base.BaseActivity;
import com.zenrolix.kangwu.ui.imagepicker.ImagePicker;
import com.zenrolix.kangwu.ui.imagepicker.activity.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 图片提供者（相册、拍照）
 */
public class ImagePickHelper {

    /**
     * Each constructor sets exactly one of these; if its argument was null, both are null and
     * showSourcePicker returns at once.
     */
    private final BaseActivity activity;
    private final KangwuDelegate delegate;

    /**
     * Written by showSourcePicker and read later by launchCamera and launchPicker; a launch
     * reached before any showSourcePicker call starts the activity with code 0.
     */
    private int requestCode;

    public ImagePickHelper(BaseActivity activity) {
        this.activity = activity;
        this.delegate = null;
    }

    public ImagePickHelper(KangwuDelegate delegate) {
        this.activity = null;
        this.delegate = delegate;
    }

    public void showSourcePicker(final ImagePickConfig config, int requestCode) {
        if (activity == null && delegate == null) {
            return ;
        }

        this.requestCode = requestCode;

        // The order of these items fixes the positions the listener switches on: 0 takes the
        // camera path, 1 the gallery path.
        List<String> menus = new ArrayList<>();
        menus.add("拍照");
        menus.add("相册");

        PhotoSourceDialog.ItemClickListener listener = new PhotoSourceDialog.ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // applyConfig runs on the tap rather than when the dialog opens, so the
                // ImagePicker holds this config at the moment of launch.
                switch (position) {
                    case 0:
                        //拍照
                        applyConfig(config);
                        startTakePhotoWithCheck();
                        break;
                    case 1:
                        //相册
                        applyConfig(config);
                        startPickPhotoWithCheck();
                        break;
                    default:
                        break;
                }
            }
        };

        if (activity != null) {
            showDialog(activity, listener, menus);
        } else if (delegate != null) {
            showDialog(delegate.getActivity(), listener, menus);
        }
    }

    private PhotoSourceDialog showDialog(Activity activity, PhotoSourceDialog.ItemClickListener listener, List<String> menus) {
        PhotoSourceDialog dialog = new PhotoSourceDialog(activity, R.style.transparentFrameWindowStyle, listener, menus);
        // The dialog is built either way but shown only while the activity is not finishing, so no
        // window is attached to an activity that is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void applyConfig(ImagePickConfig config) {
        ImagePicker picker = ImagePicker.getInstance();
        // If getInstance() returns null nothing is copied, and the caller still goes on to check
        // permissions and launch.
        if (picker != null) {
            picker.setCropEnabled(config.enableCrop);//是否裁剪
            picker.setMultiSelectEnabled(config.enableMultiSelect);//是否多选
            picker.setCameraEnabled(config.enableCamera);//是否显示相机
            // Rectangle saving is forced on for every pick; it is not part of ImagePickConfig.
            picker.setSaveRectangle(true);//是否按矩形区域保存

            picker.setMaxSelectCount(config.maxSelectCount);//最大选择图片数量
            picker.setCropStyle(config.cropStyle);//裁剪框的形状
            picker.setOutputWidth(config.outputWidth);//裁剪保存宽度
            picker.setOutputHeight(config.outputHeight);//裁剪保存高度
            picker.setFocusWidth(config.focusWidth);//裁剪框的宽度
            picker.setFocusHeight(config.focusHeight);//裁剪框的高度
        }
    }

    /**
     * The annotation's 1006 must equal the request code passed to requestPermissions below (not 1002,
     * which a delegate's scanner check answers to).
     */
    @AfterPermissionGranted(1006)
    void startTakePhotoWithCheck() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (activity != null) {
            if (activity.hasPermissions(activity, permissions)) {
                launchCamera();
            } else {
                activity.requestPermissions(activity, com.zenrolix.kangwu.R.string.rationale_camera,
                        1006, permissions);
            }
        } else if (delegate != null) {
            // Delegate hosts are checked against their Context but the request is raised with the
            // delegate itself as host, while activity hosts use the activity for both.
            if (delegate.hasPermissions(delegate.getContext(), permissions)) {
                launchCamera();
            } else {
                delegate.requestPermissions(delegate, com.zenrolix.kangwu.R.string.rationale_camera,
                        1006, permissions);
            }
        }
    }

    /**
     * 1001 matches the request code this method passes when asking for storage permission, pairing
     * the annotation with that request.
     */
    @AfterPermissionGranted(1001)
    void startPickPhotoWithCheck() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (activity != null) {
            if (activity.hasPermissions(activity, permissions)) {
                launchPicker();
            } else {
                activity.requestPermissions(activity, com.zenrolix.kangwu.R.string.rationale_external_storage,
                        1001, permissions);
            }
        } else if (delegate != null) {
            if (delegate.hasPermissions(delegate.getContext(), permissions)) {
                launchPicker();
            } else {
                delegate.requestPermissions(delegate, com.zenrolix.kangwu.R.string.rationale_external_storage,
                        1001, permissions);
            }
        }
    }

    /**
     * Both launchers start ImageGridActivity for a result under requestCode; this one adds the
     * TAKE extra set to true, which launchPicker leaves out.
     */
    private void launchCamera() {
        if (activity != null) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("TAKE", true); //是否是直接打开相机
            activity.startActivityForResult(intent, requestCode);
        } else if (delegate != null) {
            Intent intent = new Intent(delegate.getContext(), ImageGridActivity.class);
            intent.putExtra("TAKE", true); //是否是直接打开相机
            // Starting through the fragment rather than its activity delivers the result to the
            // fragment's own onActivityResult.
            delegate.startActivityForResult(intent, requestCode);
        }
    }

    private void launchPicker() {
        if (activity != null) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else if (delegate != null) {
            Intent intent = new Intent(delegate.getContext(), ImageGridActivity.class);
            delegate.startActivityForResult(intent, requestCode);
        }
    }
}
