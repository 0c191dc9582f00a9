/*
 * Starts CaptureActivity after a camera permission check, opens the photo dialog, and dispatches
 * activity results by request code. Picked or captured images either go straight to the
 * ON_CHOICE_PHOTO callback or pass through a system crop step whose output reaches ON_CROP_PHOTO.
 * The crop output URI is kept in cropUri between startCrop and the code 69 result, so both must
 * happen on the same instance.
 */
package com.zenrolix.kangwu.delegates;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.ui.photo.CaptureUriHolder;
import com.zenrolix.kangwu.ui.photo.PhotoPicker;
import com.zenrolix.kangwu.ui.scanner.zxing.activity.CaptureActivity;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;

public abstract class PermissionCheckerDelegate extends BaseDelegate{


    /**
     * Output location of the crop in progress; startCrop sets it and the code 69 result hands it
     * to ON_CROP_PHOTO. It is null until then.
     */
    private Uri cropUri = null;

    public void choosePhoto(BaseDelegate delegate, boolean isCrop) {
        PhotoPicker.showPhotoDialog(delegate, isCrop);
    }

    private void startScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * EasyPermissions calls this again once every permission requested with code 1002 is granted,
     * so the number must match the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(1002)
    public void startScanWithCheck() {
        String[] perms = {Manifest.permission.CAMERA};
        if (hasPermissions(getContext(), perms)) {
            startScan();
        } else {
            requestPermissions(this, R.string.rationale_camera,
                    1002, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 4 and 6 read the URI held by CaptureUriHolder, while codes 5 and 7 read
                // the result intent's data. Codes 4 and 5 go on to cropping; 6 and 7 pass the URI
                // straight to ON_CHOICE_PHOTO. A missing callback is skipped.
                case 6:
                    Uri photoUri = CaptureUriHolder.getInstance().getUri();
                    Callback callback = CallbackManager
                            .getInstance()
                            .get(CallbackType.ON_CHOICE_PHOTO);
                    if (callback != null) {
                        callback.accept(photoUri);
                    }
                    break;
                case 4:
                    Uri resultUri = CaptureUriHolder.getInstance().getUri();
                    startCrop(resultUri);
                    break;
                case 5:
                    if (data != null) {
                        startCrop(data.getData());
                    }
                    break;
                // 69 is the request code that startCrop uses.
                case 69:
                    Callback callback2 = CallbackManager
                            .getInstance()
                            .get(CallbackType.ON_CROP_PHOTO);
                    if (callback2 != null) {
                        callback2.accept(cropUri);
                    }
                    break;
                case 7:
                    if (data != null) {
                        Uri uri = data.getData();
                        Callback callback3 = CallbackManager.getInstance()
                                .get(CallbackType.ON_CHOICE_PHOTO);
                        if (callback3 != null) {
                            callback3.accept(uri);
                        }
                    }
                    break;
                // Shows a fixed error toast and invokes no callback.
                case 96:
                    Toast.makeText(getContext(), "剪裁出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 开始剪裁的方法
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        //设置保存的图片路径
        Uri cropImageUri = Uri.fromFile(new File(PhotoPicker.getCropUri().getPath()));

        // Stored so the code 69 handler can report where the cropped image was written.
        cropUri = cropImageUri;
        Intent intent = new Intent("com.android.camera.action.CROP"); //剪裁
        // The read grant for the source URI is added only on API 24 and above.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1);//指定X方向的比例为1:1
        intent.putExtra("aspectY", 1);//指定Y方向的比例为1:1
        intent.putExtra("outputX", 300);//输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        intent.putExtra("noFaceDetection", true);
        // With return-data false the cropped image is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap in the result intent, which is why the handler reports cropUri.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 69);
    }
}
