package com.zenrolix.kangwu.ui.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Loads an image (URL, path, Uri, File or resource id) into an ImageView. The static load calls go
 * to the Glide-backed loader; the image picker is handed a loader instance.
 */
public abstract class ImageLoader {

    private static final ImageLoader loader = new GlideImageLoader();

    public static void load(Context context, Object model, ImageView imageView, ImageLoaderOptions options) {
        loader.displayImage(context, model, imageView, options);
    }

    public static void load(Fragment fragment, Object model, ImageView imageView, ImageLoaderOptions options) {
        loader.displayImage(fragment.getContext(), model, imageView, options);
    }

    public abstract void displayImage(Context context, Object model, ImageView imageView, ImageLoaderOptions options);
}
