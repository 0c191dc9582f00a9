/*
 * Callback contract for reporting a load's start, progress and end.
 */
package com.zenrolix.kangwu.delegates;

public interface LoadingListener {
    void onLoadStart();

    void onLoadProgress(int progress);

    void onLoadEnd();
}
