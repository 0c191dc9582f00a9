/*
 * Turns ImageLoaderOptions into Glide request options, giving each request a light gray
 * placeholder and error image, and then loads the model into the view.
 */
package com.zenrolix.kangwu.ui.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrolix.kangwu.ui.image.KangWuRequestOptions;

/**
 * ImageLoader on Glide: a light gray placeholder while loading and on error.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object model, ImageView imageView, ImageLoaderOptions options) {
        KangWuRequestOptions requestOptions = new KangWuRequestOptions();
        // The same flat colour is used while loading and on failure, so a broken image looks like
        // an empty cell.
        requestOptions.placeholder(new ColorDrawable(0xFFE0E0E0));
        requestOptions.error(new ColorDrawable(0xFFE0E0E0));
        if (options != null) {
            // A circle crop wins over centerCrop; when both flags are false, no crop is added
            // here.
            if (options.circleCrop) {
                requestOptions.circleCrop();
            } else if (options.centerCrop) {
                requestOptions.centerCrop();
            }
            // A positive size decodes a square of that many pixels; for example, THUMBNAIL with
            // 200 becomes 200×200, whatever the view's size.
            if (options.size > 0) {
                requestOptions.override(options.size, options.size);
            }
        }
        Glide.with(context).load(model).apply(requestOptions).into(imageView);
    }
}
