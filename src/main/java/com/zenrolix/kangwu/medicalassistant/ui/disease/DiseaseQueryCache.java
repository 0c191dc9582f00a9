/*
 * Keeps the disease query history as a list stored through CacheManager under one cache name,
 * newest first and capped at 16 entries. Each change loads the whole stored list, edits it in
 * memory and saves it back, so no copy is shared between calls. Records are matched by name only.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.account.CacheManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：疾病查询历史记录工具类
 * <p>
 */

public class DiseaseQueryCache {

    public static final String CACHE_FILE_NAME = "DiseaseQueryCache";

    /**
     * Never returns null: when loadList gives null, the result is an empty list, so callers can
     * add to it or show it directly.
     */
    public static LinkedList<QueryRecord> loadRecords(Context context) {
        List<QueryRecord> records = CacheManager.loadList(context, CACHE_FILE_NAME, QueryRecord.class);
        LinkedList<QueryRecord> results = new LinkedList<>();
        if (records != null) {
            results.addAll(records);
        }
        return results;
    }

    /**
     * A null or empty argument returns before the cache is read; otherwise the application context
     * is used, so callers need no Context.
     */
    public static void addRecords(QueryRecord... toAdd) {
        if (toAdd == null || toAdd.length == 0)
            return;

        Context context = AppHelper.getAppContext();
        addRecords(context, toAdd);
    }

    private static void addRecords(Context context, QueryRecord... toAdd) {
        LinkedList<QueryRecord> records = loadRecords(context);
        // Records are handled in argument order and each goes to the front, so addRecords(a, b)
        // leaves the list starting b, a; records with a null or empty name are skipped.
        for (QueryRecord record : toAdd) {
            if (record == null || TextUtils.isEmpty(record.getName()))
                continue;

            // 已存在的记录移到最前
            if (containsRecord(records, record)) {
                // The first stored record with the same name is replaced by the new object at the
                // front; history [x, y, z] plus y gives [y, x, z].
                int index = indexOfRecord(records, record);
                if (index >= 0) {
                    records.remove(index);
                    records.addFirst(record);
                }
            } else {
                records.addFirst(record);
            }
        }
        // Drops the oldest entries from the tail so at most 16 remain; adding a new name to a full
        // list of 16 drops the former last one.
        while (records.size() > 16) {
            records.removeLast();
        }
        CacheManager.saveList(context, CACHE_FILE_NAME, records);
    }

    public static void clearHistory() {
        Context context = AppHelper.getAppContext();
        clearCache(context);
    }

    private static void clearCache(Context context) {
        LinkedList<QueryRecord> records = loadRecords(context);
        records.clear();
        CacheManager.saveList(context, CACHE_FILE_NAME, records);
    }

    /**
     * Returns the position of the first record whose name equals toFind's name, or -1 if none
     * does.
     */
    public static int indexOfRecord(List<QueryRecord> records, QueryRecord toFind) {
        for (QueryRecord record : records) {
            if (record.getName().equals(toFind.getName())) {
                return records.indexOf(record);
            }
        }
        return -1;
    }

    /**
     * A null list or null record gives false; otherwise true when any stored record has the same
     * name.
     */
    public static boolean containsRecord(List<QueryRecord> records, QueryRecord toFind) {
        if (records == null || toFind == null)
            return false;

        for (QueryRecord record : records) {
            if (record.getName().equals(toFind.getName())) {
                return true;
            }
        }
        return false;
    }

}
