/*
 * Narrows the return types of RequestBuilder's chained methods to KangWuRequestBuilder, so callers
 * keep this type through apply, load and clone chains.
 */
package com.zenrolix.kangwu.ui.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request builder whose chained calls return this type.
 */
public class KangWuRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in this package can create one. KangWuRequestManager does so
     * in as(Class).
     */
    KangWuRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override delegates to the base and casts; the cast holds only while the base returns
     * this same builder, so options and models build up on one object.
     */
    @Override
    public KangWuRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return (KangWuRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> load(Object model) {
        return (KangWuRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> load(String model) {
        return (KangWuRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> load(File model) {
        return (KangWuRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * The cast needs the copy to keep this runtime class, as Object.clone does.
     */
    @Override
    public KangWuRequestBuilder<TranscodeType> clone() {
        return (KangWuRequestBuilder<TranscodeType>) super.clone();
    }
}
