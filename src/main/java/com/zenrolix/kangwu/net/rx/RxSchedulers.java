/*
 * Reusable ObservableTransformers for compose(). ioToMainTransformer subscribes on the IO
 * scheduler and delivers on the Android main thread, so observers may touch views.
 * ioToIoTransformer keeps both subscription and delivery on IO threads, for chains whose results
 * never reach the UI.
 */
package com.zenrolix.kangwu.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * rxjava 线程切换
 */

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> ioToMainTransformer(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToIoTransformer(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.io());
            }
        };
    }
}
