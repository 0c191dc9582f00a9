/*
 * RequestManager subclass that hands out KangWuRequestBuilder instances and stores its default
 * options as KangWuRequestOptions. as(Class) is the one place here that creates builders;
 * asBitmap, asGif, asDrawable and load cast the base's result to the narrower type.
 */
package com.zenrolix.kangwu.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link KangWuRequestBuilder} instances.
 */
public class KangWuRequestManager extends RequestManager {
    public KangWuRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * KangWuRequestBuilder's constructor is package-private, which is why this manager must stay
     * in the same package; glide and context are the base's fields, set by the constructor above.
     */
    @Override
    public <ResourceType> KangWuRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new KangWuRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public KangWuRequestBuilder<Bitmap> asBitmap() {
        // These casts succeed only if the base builds its builder through as(Class) above.
        // Otherwise they throw ClassCastException.
        return (KangWuRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public KangWuRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (KangWuRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    public KangWuRequestBuilder<Drawable> asDrawable() {
        return (KangWuRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * This cast likewise depends on the base building its builder through as(Class).
     */
    @Override
    public KangWuRequestBuilder<Drawable> load(Object model) {
        return (KangWuRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Options already of our type are stored as passed; any other options are copied onto a fresh
     * KangWuRequestOptions, so the stored object is never the caller's plain instance.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof KangWuRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // wrap plain options so that chained calls keep our options type
            super.setRequestOptions(new KangWuRequestOptions().apply(requestOptions));
        }
    }
}
