// Stand-in for the NIM IM SDK (com.netease.nimlib): internals of the in-process stand-in (state in standin.ImBackend).
package com.netease.nimlib.impl;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks and observer events on the main Looper, in the order they were posted. */
public final class Main {
    private static Handler handler;

    private Main() {}

    public static synchronized void post(Runnable r) {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }
}
