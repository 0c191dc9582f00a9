/*
 * Opens the contacts_cache.db SQLite file, at version 2 by default, and builds the cache schema by
 * calling each DAO's create method. When the stored version is lower than the requested one,
 * onUpgrade drops the tables listed in dropAllTables and runs every create method again. Cached
 * data is therefore discarded rather than migrated.
 */
package com.zenrolix.kangwu.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactDbHelper extends SQLiteOpenHelper {

    public ContactDbHelper(Context context) {
        this(context, 2);
    }

    /**
     * A version higher than the one stored on the device triggers onUpgrade the next time the
     * database is opened through this helper.
     */
    public ContactDbHelper(Context context, int version) {
        this(context, "contacts_cache.db", null, version);
    }

    public ContactDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        createAllTables(db);
    }

    private void createAllTables(SQLiteDatabase db) {
        TelephoneDao.createTelephoneTable(db);
        OfficeDao.createOfficeTable(db);
        StaffDao.createStaffTables(db);
        ContactDao.createTable(db);
        GroupSQLManager.createGroupsTable(db);
        OrgSQLManager.createDepartmentTable(db);
        OrgSQLManager.createOrganizationTable(db);
        OrgSQLManager.createDeptOrgTable(db);
    }

    private void dropAllTables(SQLiteDatabase db) {
        TelephoneDao.dropTelephoneTable(db);
        OfficeDao.dropOfficeTable(db);
        StaffDao.dropStaffTable(db);
        ContactDao.dropTable(db);
        OrgSQLManager.dropDepartmentTable(db);
        OrgSQLManager.dropOrganizationTable(db);
    }
}
