package com.zenrolix.kangwu.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.i;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.request.f;

/**
 * Request manager that hands out {@link KangWuRequestBuilder} instances.
 */
public class KangWuRequestManager extends i {
    /**
     * Hands out KangWuRequestBuilder instances and keeps stored options typed as
     * KangWuRequestOptions.
     */
    public KangWuRequestManager(e_2 glide, com.bumptech.glide.manager.h treeNode,
                                l requestTracker) {
        super(glide, treeNode, requestTracker);
    }

    @Override
    public <ResourceType> KangWuRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // This is the one place builders of this type are created.
        return new KangWuRequestBuilder<>(a, this, resourceClass);
    }

    @Override
    public KangWuRequestBuilder<Bitmap> f() {
        // These casts succeed only if the base builds its builder through a(Class) above.
        // Otherwise they throw ClassCastException.
        return (KangWuRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public KangWuRequestBuilder<com.bumptech.glide.load.resource.d.c> g() {
        return (KangWuRequestBuilder<com.bumptech.glide.load.resource.d.c>) super.g();
    }

    @Override
    public KangWuRequestBuilder<Drawable> h() {
        return (KangWuRequestBuilder<Drawable>) super.h();
    }

    @Override
    public KangWuRequestBuilder<Drawable> a(Object model) {
        return (KangWuRequestBuilder<Drawable>) super.a(model);
    }

    @Override
    protected void a(f requestOptions) {
        // Options already of this type are stored as they are, with no extra instance.
        if (requestOptions instanceof KangWuRequestOptions) {
            super.a(requestOptions);
        } else {
            // wrap plain options so that chained calls keep our options type
            super.a(new KangWuRequestOptions().a(requestOptions));
        }
    }
}
