/*
 * Static entry points that open PhotoPanelDialog for a fragment delegate or an activity, plus a
 * helper that makes a crop output Uri.
 */
package com.zenrolix.kangwu.ui.photo;

import android.app.Activity;
import android.net.Uri;

import com.zenrolix.kangwu.delegates.BaseDelegate;
import com.zenrolix.kangwu.util.file.FileOpenUtil;

public class PhotoPicker {

    /**
     * 返回一个Uri。主要提供给裁剪到的图片缓存
     *
     * @return 剪裁图片之后的Uri
     */
    public static Uri getCropUri() {
        // Builds an IMG/jpg file name, passes it with "crop_image" to FileOpenUtil.createFile, and
        // wraps the path of the returned file as a Uri.
        return Uri.parse(FileOpenUtil.createFile("crop_image", FileOpenUtil.createFileName("IMG", "jpg")).getPath());
    }

    /**
     * Fragment调用拍照
     */
    public static void showPhotoDialog(BaseDelegate delegate, boolean useAltCodes) {
        new PhotoPanelDialog(delegate, useAltCodes).show();
    }

    /**
     * Activity调用拍照
     */
    public static void showPhotoDialog(Activity activity, boolean useAltCodes) {
        new PhotoPanelDialog(activity, useAltCodes).show();
    }

}
