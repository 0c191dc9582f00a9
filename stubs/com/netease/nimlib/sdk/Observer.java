// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
