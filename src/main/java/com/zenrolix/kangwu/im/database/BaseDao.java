/*
 * A lazily created singleton that borrows the shared database from DbConnection and gives table
 * DAOs a whole-table delete and access to the open database.
 */
package com.zenrolix.kangwu.im.database;

import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
    private static BaseDao instance;
    /**
     * Resolved when a BaseDao is constructed, so DbConnection.initialize must already have run, or
     * construction throws IllegalStateException.
     */
    private DbConnection dbConnection = DbConnection.getInstance();

    public static final BaseDao getInstance() {
        if (instance == null) {
            instance = new BaseDao();
        }
        return instance;
    }

    public BaseDao() {

    }

    /**
     * Passing null as the where clause makes delete remove every row. Returns the number of rows
     * removed, 0 for an already empty table, or -1 if opening or deleting throws.
     */
    public int deleteTable(String tableName) {
        int result = -1;
        try {
            SQLiteDatabase db = dbConnection.openDatabase();
            result = db.delete(tableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected final SQLiteDatabase getDatabase() {
        return dbConnection.openDatabase();
    }
}
