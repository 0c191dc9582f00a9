/*
 * Maps ContactEntity objects to and from the tab_contacts table. It creates and drops the table,
 * inserts lists inside one transaction, clears the table, and reads rows by type, by name pattern
 * or by IM account. Every query selects the eight columns in the order given by getColumns, and
 * fromCursor reads them by position, so the two must change together. Read errors are printed and
 * produce an empty list or null rather than an exception.
 */
package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends BaseDao {

    public static void createTable(SQLiteDatabase db) {
        // Because id is the INTEGER PRIMARY KEY, db.insert returns -1 and adds nothing for a
        // contact whose id is already stored.
        String sql = "CREATE TABLE IF NOT EXISTS"
                + " " + "tab_contacts"
                + " (" + "id" + " INTEGER PRIMARY KEY"
                + ", " + "name" + " TEXT"
                + "," + "type" + " INTEGER"
                + "," + "code" + " TEXT"
                + "," + "avatar" + " TEXT"
                + "," + "imAccount" + " TEXT"
                + "," + "nickName" + " TEXT"
                + "," + "color" + " TEXT"
                + ")";
        Logger.logVerbose("ContactSQLManager", "create table" + "tab_contacts" + " sql:" + sql);
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP table" + "tab_contacts");
        String sql = "DROP TABLE IF EXISTS" + " " + "tab_contacts";
        db.execSQL(sql);
    }

    /**
     * The keys must match the column names in createTable. The avatar is cast to String, so it
     * must hold a String or null.
     */
    public static ContentValues toContentValues(ContactEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("name", entity.getName());
        values.put("type", entity.getType());
        values.put("code", entity.getCode());
        values.put("avatar", (String) entity.getAvatar());
        values.put("imAccount", entity.getImAccount());
        values.put("nickName", entity.getNickName());
        values.put("color", entity.getColor());
        return values;
    }

    /**
     * Null or empty lists are ignored. An exception while building or inserting a row stops the
     * loop, but setTransactionSuccessful still runs, so rows inserted before the failure are
     * committed. Example: with five contacts where the third throws, the first two are kept.
     */
    public static void insertAll(List<ContactEntity> list) {
        if (list != null && list.size() > 0) {
            SQLiteDatabase db = getInstance().getDatabase();
            try {
                db.beginTransaction();
                try {
                    final int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ContentValues values = toContentValues(list.get(i));
                        db.insert("tab_contacts", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                db.setTransactionSuccessful();
            } finally {
                // endTransaction commits if the transaction was marked successful and rolls back
                // otherwise, for example when beginTransaction succeeded but
                // setTransactionSuccessful was never reached.
                db.endTransaction();
            }
        }
    }

    // Deletes every row of the contacts table; returns the number of rows removed, or -1 on error.
    public static int clearContacts() {
        int result = -1;
        try {
            result = getInstance().deleteTable("tab_contacts");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This order fixes the cursor indexes that fromCursor reads, from 0 for id through 7 for
     * color.
     */
    private static String[] getColumns() {
        return new String[]{
                "id", "name", "type", "code", "avatar", "imAccount", "nickName", "color"
        };
    }

    public static ArrayList<ContactEntity> queryByType(int type) {
        Cursor cursor = null;
        ArrayList<ContactEntity> result = new ArrayList<>();
        String[] columns = getColumns();
        String selection = null;
        // A positive type adds an equality filter written into the SQL text, and 0 or a negative
        // type selects all rows. Example: type 3 gives "type = 3", with rows ordered by ascending
        // id.
        if (type > 0) {
            selection = "type" + " = " + type;
        }
        String orderBy = "id ASC";
        try {
            SQLiteDatabase db = getInstance().getDatabase();
            cursor = db.query("tab_contacts", columns, selection, null, null, null, orderBy);
            // Query errors are caught, so callers get an empty list rather than an exception, and
            // the cursor is closed in finally either way.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result.add(fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static ArrayList<ContactEntity> queryByName(int type, String name) {
        Cursor cursor = null;
        ArrayList<ContactEntity> result = new ArrayList<>();
        String[] columns = getColumns();
        String selection;
        if (type > 0) {
            // The name is bound as a LIKE argument wrapped in percent signs, so it matches
            // anywhere in the name. Example: name "li" with type 2 selects rows whose name
            // contains "li" and whose type is 2.
            selection = ("name" + " LIKE ? AND ") + ("type" + " = " + type);
        } else {
            selection = ("name" + " LIKE ?");
        }
        String[] selectionArgs = new String[]{"%" + name + "%"};
        String orderBy = "id ASC";
        try {
            SQLiteDatabase db = getInstance().getDatabase();
            cursor = db.query("tab_contacts", columns, selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result.add(fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static ContactEntity queryByImAccount(String imAccount) {
        // A null or empty account returns null without opening the database. When several rows
        // share the account, only the first row is returned.
        if (!TextUtils.isEmpty(imAccount)) {
            ContactEntity contact = null;
            Cursor cursor = null;
            String[] columns = getColumns();
            String selection = "imAccount" + " = " + "? ";
            String[] selectionArgs = new String[]{imAccount};
            try {
                SQLiteDatabase db = getInstance().getDatabase();
                cursor = db.query("tab_contacts", columns, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    contact = fromCursor(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return contact;
        }
        return null;
    }

    private static ContactEntity fromCursor(Cursor cursor) {
        ContactEntity entity = null;
        if (cursor != null) {
            final int id = cursor.getInt(0);
            final String name = cursor.getString(1);
            final int type = cursor.getInt(2);
            final String code = cursor.getString(3);
            final String avatar = cursor.getString(4);
            final String accountId = cursor.getString(5);
            final String nickName = cursor.getString(6);
            final String color = cursor.getString(7);
            // The constructor is given the fixed values 2 and -1 along with id, name and avatar,
            // and the stored type is then applied with setType.
            entity = new ContactEntity(id, name, 2, avatar, -1);
            entity.setType(type);
            entity.setCode(code);
            entity.setImAccount(accountId);
            entity.setNickName(nickName);
            entity.setColor(color);
        }
        return entity;
    }
}
