/*
 * Keeps a most-recent-first history of drug query records in CacheManager under
 * "RecentQueryCache". Each save loads the cached list, moves or inserts the new records at the
 * front, trims the list to 16 and writes it back. Records are matched by name only.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.account.CacheManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;

import java.util.LinkedList;
import java.util.List;

public class QueryHistoryStore {

    public static LinkedList<QueryRecord> loadQueryRecords(Context context) {
        // The cache may return null; the copy below always yields a non-null list, empty in that
        // case.
        final List<QueryRecord> records = (List<QueryRecord>) CacheManager.getList(
                context, "RecentQueryCache", QueryRecord.class);
        final LinkedList<QueryRecord> recordList = new LinkedList<>();
        if (records != null) {
            recordList.addAll(records);
        }
        return recordList;
    }

    public static void saveQueryRecords(QueryRecord... records) {
        // A null or empty argument array returns before any cache read or write.
        if (records == null || records.length == 0) {
            return;
        }
        // Saving always uses the AppHelper app context, so callers need no Context.
        final Context context = AppHelper.getAppContext();
        saveRecords(context, records);
    }

    private static void saveRecords(Context context, QueryRecord... records) {
        final LinkedList<QueryRecord> recordList = loadQueryRecords(context);
        // Records are applied in argument order, each going to the front, so the last argument
        // ends first: saving X then Y into an empty history gives [Y, X].
        for (QueryRecord r : records) {
            // Null records and records with a null or empty name are skipped.
            if (r != null && !TextUtils.isEmpty(r.getName())) {
                // an existing record with the same name moves to the front
                if (containsRecord(recordList, r)) {
                    // Example: history [A, B, C], save a new B; index is 1, the old B is removed
                    // and the new one put first, giving [B, A, C].
                    final int index = indexOfRecord(recordList, r);
                    if (index >= 0) {
                        recordList.remove(index);
                        recordList.addFirst(r);
                    }
                } else {
                    recordList.addFirst(r);
                }
            }
        }
        // After 16 records, the oldest are dropped from the end: a 17th new name pushes out the
        // last entry.
        while (recordList.size() > 16) {
            recordList.removeLast();
        }
        // The whole list is written back, replacing the cached one.
        CacheManager.save(context, "RecentQueryCache", recordList);
    }

    /**
     * Returns the position of the first record whose name equals the target's, or -1 if none
     * matches.
     */
    public static int indexOfRecord(List<QueryRecord> list, QueryRecord target) {
        for (QueryRecord r : list) {
            if (r.getName().equals(target.getName())) {
                return list.indexOf(r);
            }
        }
        return -1;
    }

    public static boolean containsRecord(List<QueryRecord> list, QueryRecord target) {
        // A null list or target counts as not contained.
        if (list == null || target == null) {
            return false;
        }
        for (QueryRecord r : list) {
            if (r.getName().equals(target.getName())) {
                return true;
            }
        }
        return false;
    }
}
