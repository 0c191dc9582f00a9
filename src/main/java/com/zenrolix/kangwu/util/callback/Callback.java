/*
 * A one-method generic callback that receives a single value of type T.
 */
package com.zenrolix.kangwu.util.callback;

/**
 * 回调接口类
 */
public interface Callback<T> {
    void accept(T t);
}
