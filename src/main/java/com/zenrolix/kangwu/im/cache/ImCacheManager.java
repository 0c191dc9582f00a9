/*
 * Clears, then refills, the contact and group caches together; reloadAll clears first because each
 * reload only adds entries.
 */
package com.zenrolix.kangwu.im.cache;

public class ImCacheManager {

    public static void reloadAll() {
        clearAll();
        ContactCache.getInstance().reload();
        GroupCache.getInstance().reload();
    }

    public static void clearAll() {
        ContactCache.getInstance().clear();
        GroupCache.getInstance().clear();
    }
}
