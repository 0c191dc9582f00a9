package com.zenrolix.kangwu.ui.image;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.request.f;

import java.io.File;

/**
 * Request builder whose chained calls return this type.
 */
public class KangWuRequestBuilder<TranscodeType> extends h<TranscodeType> {

    /**
     * Package-private, so only code in this package can create one. KangWuRequestManager does so
     * in a(Class).
     */
    KangWuRequestBuilder(e_2 glide, i requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> a(f options) {
        // Each cast holds only when the base returns an instance of this class; otherwise it
        // throws ClassCastException.
        return (KangWuRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> a(Object model) {
        return (KangWuRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> a(String model) {
        return (KangWuRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> a(File model) {
        return (KangWuRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public KangWuRequestBuilder<TranscodeType> b() {
        return (KangWuRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This delegates to b() instead of super.clone().
        return b();
    }
}
