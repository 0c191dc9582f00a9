/*
 * Holds app-wide settings in one static map keyed by ConfigKeys, filled through chained with*
 * calls on a lazily created singleton. The constructor seeds a false ready flag, a Handler and the
 * shared interceptor list. configure() registers the collected icon fonts with Iconify and sets
 * the flag to true. getConfig refuses every read until then and throws for keys with no value, so
 * configure() must end the chain before any value is read.
 */
package com.zenrolix.kangwu.app;

import android.app.Activity;
import android.os.Handler;

import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

//单例+链式
public final class Configurator {
    private final static HashMap<Object, Object> configs = new HashMap<>();
    /**
     * Created when the class loads, so the Handler binds to the looper of whichever thread first
     * touches Configurator.
     */
    private final static Handler mainHandler = new Handler();
    private final static ArrayList<IconFontDescriptor> iconDescriptors = new ArrayList<>();
    private final static ArrayList<Interceptor> interceptors = new ArrayList<>();

    private static class SingletonHolder {
        private static final Configurator instance = new Configurator();
    }

    public static Configurator getInstance() {
        return SingletonHolder.instance;
    }

    private Configurator() {
        //ready flag
        configs.put(ConfigKeys.CONFIG_READY, false);
        configs.put(ConfigKeys.HANDLER, mainHandler);
        // The list object itself is stored, so interceptors added later by withInterceptor are
        // visible through this key.
        configs.put(ConfigKeys.INTERCEPTOR, interceptors);
    }

    //返回所有的配置
    final HashMap<Object, Object> getConfigs() {
        return configs;
    }

    public final void configure() {
        initIconify();
        configs.put(ConfigKeys.CONFIG_READY, true);
    }

    public final Configurator withApiHost(String host) {
        configs.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public final Configurator withApiServer(String server) {
        configs.put(ConfigKeys.API_SERVER, server);
        return this;
    }

    /**
     * 设置加载延迟
     */
    public final Configurator withLoaderDelay(long delay) {
        configs.put(ConfigKeys.LOADER_DELAYED, delay);
        return this;
    }


    //Iconify
    private void initIconify() {
        // Iconify.with starts the initializer with the first font and the remaining ones are
        // chained onto it. With no fonts, Iconify is left untouched.
        if (iconDescriptors.size() > 0) {
            final Iconify.IconifyInitializer initializer = Iconify.with(iconDescriptors.get(0));
            for (int i = 1; i < iconDescriptors.size(); i++) {
                initializer.with(iconDescriptors.get(i));
            }
        }
    }

    //添加icon
    public final Configurator withIcon(IconFontDescriptor descriptor) {
        iconDescriptors.add(descriptor);
        return this;
    }


    //添加Interceptor
    public final Configurator withInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * 设置activity
     */
    public final Configurator withActivity(Activity activity) {
        configs.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    /**
     * 设置平台类型
     */
    public final Configurator withApplicationType(int type) {
        configs.put(ConfigKeys.APPLICATION_TYPE, type);
        return this;
    }


    //再次确定是否Ready
    private void checkReady() {
        if (!(boolean) configs.get(ConfigKeys.CONFIG_READY)) {
            throw new RuntimeException("Configuration is not ready,call configure");
        }
    }

    //获取此时的config
    @SuppressWarnings("unchecked")
    final <T> T getConfig(Object key) {
        checkReady();
        // A missing key and a key mapped to null both end here.
        if (configs.get(key) == null) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        return (T) configs.get(key);
    }
}
