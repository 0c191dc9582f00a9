/*
 * Async result callback carrying data on success, or a code and throwable on failure.
 */
package com.zenrolix.kangwu.listener;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(int code, Throwable throwable);
}
