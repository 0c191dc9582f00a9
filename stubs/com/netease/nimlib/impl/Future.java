// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A call already done in ImBackend; setCallback delivers its outcome on the main Looper. */
public class Future<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private final Throwable exception;
    private boolean aborted;

    private Future(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> Future<T> success(T result) {
        return new Future<>(200, result, null);
    }

    public static <T> Future<T> failed(int code) {
        return new Future<>(code, null, null);
    }

    /** 200 gives success(result), anything else failed(code). */
    public static <T> Future<T> of(int code, T result) {
        return code == 200 ? success(result) : Future.<T>failed(code);
    }

    public static <T> Future<T> exception(Throwable e) {
        return new Future<>(1000, null, e);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) return;
                if (exception != null) callback.onException(exception);
                else if (code == 200) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
