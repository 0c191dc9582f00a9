/*
 * Static entry points to the Configurator singleton. initApplicationContext writes the application
 * context straight into the map. The getters go through getConfig, which throws until configure()
 * has set the ready flag, and also throws when the key holds no value.
 */
package com.zenrolix.kangwu.app;

import android.content.Context;
import android.os.Handler;

public final class AppHelper {

    public static Configurator initApplicationContext(Context context) {
        Configurator.getInstance().getConfigs().put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.getInstance();
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    public static <T> T getConfigValue(Object key) {
        return getConfigurator().getConfig(key);
    }

    public static Context getAppContext() {
        return getConfigValue(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return getConfigValue(ConfigKeys.HANDLER);
    }
}
