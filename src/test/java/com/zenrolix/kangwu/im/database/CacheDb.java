package com.zenrolix.kangwu.im.database;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support: an empty contacts_cache.db for each test. The app opens it once per process (DbConnection and
 * BaseDao keep it in statics), but Robolectric gives every test a new application and data folder in one JVM.
 */
public final class CacheDb {
    private CacheDb() {
    }

    public static void fresh() throws Exception {
        for (Class<?> owner : new Class<?>[]{DbConnection.class, BaseDao.class}) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("contacts_cache.db");
        DbConnection.initialize(new ContactDbHelper(app));
    }
}
