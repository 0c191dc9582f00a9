package com.zenrolix.kangwu.ui.imageloader;

/**
 * How an image is shown: cropped to fill, cut to a circle, or decoded at a fixed size.
 */
public class ImageLoaderOptions {

    public static final ImageLoaderOptions DEFAULT = new ImageLoaderOptions(true, false, 0);
    public static final ImageLoaderOptions AVATAR = new ImageLoaderOptions(false, true, 0);
    public static final ImageLoaderOptions CONTACT_AVATAR = new ImageLoaderOptions(false, true, 0);
    public static final ImageLoaderOptions GROUP_AVATAR = new ImageLoaderOptions(false, true, 0);
    public static final ImageLoaderOptions BACKGROUND = new ImageLoaderOptions(true, false, 0);
    public static final ImageLoaderOptions NEWS_IMAGE = new ImageLoaderOptions(true, false, 0);
    public static final ImageLoaderOptions THUMBNAIL = new ImageLoaderOptions(true, false, 200);

    final boolean centerCrop;
    final boolean circleCrop;
    /**
     * Decoded width and height in pixels; 0 keeps the view's size.
     */
    final int size;

    ImageLoaderOptions(boolean centerCrop, boolean circleCrop, int size) {
        this.centerCrop = centerCrop;
        this.circleCrop = circleCrop;
        this.size = size;
    }
}
