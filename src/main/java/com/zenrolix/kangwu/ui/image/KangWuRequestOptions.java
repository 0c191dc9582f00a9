package com.zenrolix.kangwu.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.f;

/**
 * Request options whose chained calls return this type.
 */
public final class KangWuRequestOptions extends com.bumptech.glide.request.f {

    /**
     * Every override narrows the return type so chained calls keep this class. Each cast succeeds
     * only when the base call returns an instance of this class. Otherwise it throws
     * ClassCastException at the call site. The class is final, so no subclass can change which
     * type these overrides return. An override added to the base later without a matching one here
     * makes chains fall back to the base type.
     */
    @Override
    public KangWuRequestOptions a() {
        return (KangWuRequestOptions) super.a();
    }

    @Override
    public KangWuRequestOptions a(float value) {
        return (KangWuRequestOptions) super.a(value);
    }

    @Override
    public KangWuRequestOptions a(int value) {
        return (KangWuRequestOptions) super.a(value);
    }

    @Override
    public KangWuRequestOptions a(int first, int second) {
        return (KangWuRequestOptions) super.a(first, second);
    }

    @Override
    public KangWuRequestOptions a(Priority priority) {
        return (KangWuRequestOptions) super.a(priority);
    }

    @Override
    public <T> KangWuRequestOptions a(com.bumptech.glide.load.d<T> option, T value) {
        return (KangWuRequestOptions) super.a(option, value);
    }

    @Override
    public KangWuRequestOptions a(h<Bitmap> transformation) {
        return (KangWuRequestOptions) super.a(transformation);
    }

    @Override
    public KangWuRequestOptions a(DownsampleStrategy strategy) {
        return (KangWuRequestOptions) super.a(strategy);
    }

    @Override
    public KangWuRequestOptions a(f options) {
        return (KangWuRequestOptions) super.a(options);
    }

    @Override
    public <T> KangWuRequestOptions a(Class<T> resourceClass, h<T> transformation) {
        return (KangWuRequestOptions) super.a(resourceClass, transformation);
    }

    @Override
    public KangWuRequestOptions a(boolean flag) {
        return (KangWuRequestOptions) super.a(flag);
    }

    @Override
    public KangWuRequestOptions b(int value) {
        return (KangWuRequestOptions) super.b(value);
    }

    @Override
    public KangWuRequestOptions b(com.bumptech.glide.load.c key) {
        return (KangWuRequestOptions) super.b(key);
    }

    @Override
    public KangWuRequestOptions b(g strategy) {
        return (KangWuRequestOptions) super.b(strategy);
    }

    @Override
    public KangWuRequestOptions b(h<Bitmap> transformation) {
        return (KangWuRequestOptions) super.b(transformation);
    }

    @Override
    public KangWuRequestOptions b(Class<?> resourceClass) {
        return (KangWuRequestOptions) super.b(resourceClass);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This returns a() rather than calling super.clone(), so the copy comes from whatever a()
        // returns. CloneNotSupportedException is declared but never thrown here.
        return a();
    }

    @Override
    public KangWuRequestOptions e() {
        return (KangWuRequestOptions) super.e();
    }

    @Override
    public KangWuRequestOptions f() {
        return (KangWuRequestOptions) super.f();
    }

    @Override
    public KangWuRequestOptions g() {
        return (KangWuRequestOptions) super.g();
    }

    @Override
    public KangWuRequestOptions h() {
        return (KangWuRequestOptions) super.h();
    }

    @Override
    public KangWuRequestOptions i() {
        return (KangWuRequestOptions) super.i();
    }

    @Override
    public KangWuRequestOptions j() {
        return (KangWuRequestOptions) super.j();
    }

    @Override
    public KangWuRequestOptions k() {
        return (KangWuRequestOptions) super.k();
    }

    @Override
    public KangWuRequestOptions l() {
        return (KangWuRequestOptions) super.l();
    }
}
