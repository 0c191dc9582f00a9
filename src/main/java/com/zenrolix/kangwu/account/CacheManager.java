/*
 * Stores lists as JSON files under files/list_cache, one file per key, written and read with one
 * shared Gson. A write replaces the whole file; a read rebuilds a List of the given element class.
 * Each alias delegates to saveList or loadList. Errors are printed and swallowed, so callers see a
 * silent failed write or a null list.
 */
package com.zenrolix.kangwu.account;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * 列表缓存: each key is one JSON file in the app's files dir. The callers use several names for
 * the same store (save/saveList/saveCache, loadList/getList/readCache/loadCache).
 */
public class CacheManager {
    private static final Gson GSON = new Gson();

    private static File cacheFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), "list_cache"), key);
    }

    public static void saveList(Context context, String key, List<?> list) {
        File file = cacheFile(context, key);
        // Creates list_cache on the first write; the result is ignored because mkdirs also returns
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // A null list is written as JSON null, which loadList then reads back as null.
            GSON.toJson(list, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the key or the file can't be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadList(Context context, String key, Class<T> itemClass) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // getParameterized builds List<itemClass> at run time, so elements come back as
            // itemClass instead of Gson's generic maps.
            return (List<T>) GSON.fromJson(reader, TypeToken.getParameterized(List.class, itemClass).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void save(Context context, String key, List<?> list) {
        saveList(context, key, list);
    }

    public static void saveCache(Context context, String key, List<?> list) {
        saveList(context, key, list);
    }

    public static <T> List<T> getList(Context context, String key, Class<T> itemClass) {
        return loadList(context, key, itemClass);
    }

    public static <T> List<T> readCache(Context context, String key, Class<T> itemClass) {
        return loadList(context, key, itemClass);
    }

    public static <T> List<T> loadCache(Context context, String key, Class<T> itemClass) {
        return loadList(context, key, itemClass);
    }
}
