// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

/** The pending result of a service call; the callback runs on the main Looper. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
