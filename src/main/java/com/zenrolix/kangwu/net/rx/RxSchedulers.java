package com.zenrolix.kangwu.net.rx;

import io.reactivex.e;
import io.reactivex.h;
import io.reactivex.i;

/**
 * rxjava 线程切换
 */

public class RxSchedulers {
    public static <T> i<T, T> ioToMainTransformer(){
        // A new stateless transformer is created on each call.
        return new i<T, T>() {
            @Override
            public h<T> a(e<T> upstream) {
                return upstream.b(io.reactivex.d.a.a())
                        .a(io.reactivex.a.b.a.a());
            }
        };
    }

    /**
     * Same shape as ioToMainTransformer, but both scheduler steps use the same scheduler.
     */
    public static <T> i<T, T> ioToIoTransformer(){
        return new i<T, T>() {
            @Override
            public h<T> a(e<T> upstream) {
                return upstream.b(io.reactivex.d.a.a())
                        .a(io.reactivex.d.a.a());
            }
        };
    }
}
