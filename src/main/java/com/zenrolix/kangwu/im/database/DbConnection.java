/*
 * Keeps one process-wide SQLiteDatabase obtained from a ContactDbHelper. initialize must run
 * before getInstance, which otherwise throws, and later calls to initialize are ignored.
 * openDatabase counts its calls and asks the helper for a writable database only once.
 */
package com.zenrolix.kangwu.im.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DbConnection {
    private static ContactDbHelper helper;
    private static DbConnection instance;
    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;

    public static synchronized void initialize(ContactDbHelper helper) {
        if (instance == null) {
            instance = new DbConnection();
            DbConnection.helper = helper;
        }
    }

    public static synchronized DbConnection getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    DbConnection.class.getSimpleName() +
                            " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    //Get the database object
    public synchronized SQLiteDatabase openDatabase() {
        // Only the call that raises the count to 1 opens the database, and every later call
        // returns the stored object. The method is synchronized, so two first callers cannot both
        // open it.
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
}
