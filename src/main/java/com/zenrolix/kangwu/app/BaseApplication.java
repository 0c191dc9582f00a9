/*
 * Abstract application that installs MultiDex when the base context is attached. In onCreate it
 * records itself in a static field, runs the subclass's configure() and only afterwards
 * initialises SaveInfoPreferences with itself.
 */
package com.zenrolix.kangwu.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.zenrolix.kangwu.storage.SaveInfoPreferences;

/**
 * 模板方法模式+代理模式组合
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        configure();
        SaveInfoPreferences.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 启用 MultiDex
        MultiDex.install(this);
    }

    protected abstract void configure();

}
