/*
 * Callbacks from an image picker grid: an image was selected, an image was removed at a position,
 * or the add tile was tapped.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;

public interface ImageSelectCallback {
    void onImageSelected(ImageItem imageItem, int referencePosition);
    void onImageRemoved(ImageItem imageItem, int position);
    void onAddImageClick();
}
