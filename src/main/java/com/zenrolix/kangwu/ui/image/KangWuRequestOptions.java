/*
 * RequestOptions subclass that overrides many chainable setters to return KangWuRequestOptions, so
 * a chain that starts with this type stays with it. Each override calls the base and casts its
 * result; the class is final, so the cast holds as long as the base returns this object or a clone
 * of it.
 */
package com.zenrolix.kangwu.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class KangWuRequestOptions extends RequestOptions {

    /**
     * The cast depends on the copy being made through Object.clone, which keeps the runtime class.
     */
    @Override
    public KangWuRequestOptions clone() {
        return (KangWuRequestOptions) super.clone();
    }

    /**
     * Glide rejects multipliers outside 0 to 1 with IllegalArgumentException; 0.5 loads at half
     * the target size.
     */
    @Override
    public KangWuRequestOptions sizeMultiplier(float value) {
        return (KangWuRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * The int is a drawable resource id shown while the load is running.
     */
    @Override
    public KangWuRequestOptions placeholder(int value) {
        return (KangWuRequestOptions) super.placeholder(value);
    }

    /**
     * The two values go to the base as target width and height in pixels.
     */
    @Override
    public KangWuRequestOptions override(int first, int second) {
        return (KangWuRequestOptions) super.override(first, second);
    }

    @Override
    public KangWuRequestOptions priority(Priority priority) {
        return (KangWuRequestOptions) super.priority(priority);
    }

    /**
     * Sets one typed option for decoding or encoding; setting the same option again replaces the
     * earlier value.
     */
    @Override
    public <T> KangWuRequestOptions set(Option<T> option, T value) {
        return (KangWuRequestOptions) super.set(option, value);
    }

    /**
     * A non-optional transform makes the load fail for resource types it cannot handle, while the
     * optional variants below skip those types.
     */
    @Override
    public KangWuRequestOptions transform(Transformation<Bitmap> transformation) {
        return (KangWuRequestOptions) super.transform(transformation);
    }

    @Override
    public KangWuRequestOptions downsample(DownsampleStrategy strategy) {
        return (KangWuRequestOptions) super.downsample(strategy);
    }

    /**
     * Merges the other options into this one; settings the other object has explicitly set
     * override the ones here.
     */
    @Override
    public KangWuRequestOptions apply(RequestOptions options) {
        return (KangWuRequestOptions) super.apply(options);
    }

    @Override
    public <T> KangWuRequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return (KangWuRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Only the memory cache is bypassed; disk caching stays under diskCacheStrategy.
     */
    @Override
    public KangWuRequestOptions skipMemoryCache(boolean flag) {
        return (KangWuRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public KangWuRequestOptions error(int value) {
        return (KangWuRequestOptions) super.error(value);
    }

    /**
     * The key becomes part of the cache key, so changing it makes later loads miss entries cached
     * under the old key.
     */
    @Override
    public KangWuRequestOptions signature(Key key) {
        return (KangWuRequestOptions) super.signature(key);
    }

    @Override
    public KangWuRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (KangWuRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public KangWuRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (KangWuRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public KangWuRequestOptions decode(Class<?> resourceClass) {
        return (KangWuRequestOptions) super.decode(resourceClass);
    }

    @Override
    public KangWuRequestOptions optionalCenterCrop() {
        return (KangWuRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public KangWuRequestOptions centerCrop() {
        return (KangWuRequestOptions) super.centerCrop();
    }

    @Override
    public KangWuRequestOptions optionalFitCenter() {
        return (KangWuRequestOptions) super.optionalFitCenter();
    }

    @Override
    public KangWuRequestOptions fitCenter() {
        return (KangWuRequestOptions) super.fitCenter();
    }

    @Override
    public KangWuRequestOptions optionalCenterInside() {
        return (KangWuRequestOptions) super.optionalCenterInside();
    }

    @Override
    public KangWuRequestOptions centerInside() {
        return (KangWuRequestOptions) super.centerInside();
    }

    @Override
    public KangWuRequestOptions optionalCircleCrop() {
        return (KangWuRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public KangWuRequestOptions circleCrop() {
        return (KangWuRequestOptions) super.circleCrop();
    }
}
