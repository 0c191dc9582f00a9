/*
 * Stores chat groups in the SQLite table tab_groups through the shared BaseDao instance.
 * saveGroups turns each entity into ContentValues with groupToValues and inserts them in one
 * transaction. loadGroups, searchGroups and findGroupByNo query with the column list from
 * groupColumns and rebuild entities with cursorToGroup. cursorToGroup reads columns by position,
 * so those two methods must list columns in the same order. The read methods catch exceptions and
 * return whatever they collected.
 */
package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Group SQL Manager
 *
 */
public class GroupSQLManager extends BaseDao {

    /**
     * Create Groups Table
     *
     * @param db SQLiteDatabase
     */
    public static void createGroupsTable(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so it is the rowid alias and must be unique. The table has
        // no index on no, so lookups by no scan the table.
        String createSql = "CREATE TABLE IF NOT EXISTS tab_groups (id INTEGER PRIMARY KEY, name TEXT,"
                + "type INTEGER,no TEXT,"
                + "background TEXT,ownerId INTEGER)";
        Logger.logVerbose("ContactSQLManager", "create tabletab_groups sql:" + createSql);

        // Uses the handle passed in rather than getInstance(), so the caller decides which open
        // database gets the schema.
        db.execSQL(createSql);
    }

    /**
     * Create Group Values
     *
     * @param entity the group
     * @return ContentValues
     */
    public static ContentValues groupToValues(GroupEntity entity) {

        ContentValues values = new ContentValues();
        // The keys must match the column names in createGroupsTable. id is written explicitly, so
        // each row keeps the entity's own id.
        values.put("id", entity.getId());
        values.put("name", entity.getName());
        values.put("type", entity.getType());
        values.put("no", entity.getNo());
        values.put("background", entity.getBackground());
        values.put("ownerId", entity.getOwnerId());

        return values;
    }

    /**
     * Save Groups List
     *
     * @param entities Groups List
     */
    public static void saveGroups(List<GroupEntity> entities) {
        // A null or empty list returns before the database is touched, so no transaction is
        // opened.
        if (null == entities || entities.size() <= 0) {
            return;
        }

        SQLiteDatabase database = getInstance().getDatabase();
        try {
            database.beginTransaction();
            // This inner catch swallows a failure inside the loop, and setTransactionSuccessful
            // still runs afterwards. Example: if the third of five entities is null, groupToValues
            // throws. Rows one and two are then committed, and rows three to five are never
            // inserted.
            try {
                int size = entities.size();
                for (int i = 0; i < size; i++) {
                    GroupEntity grp = entities.get(i);
                    ContentValues values = groupToValues(grp);
                    // insert reports a conflict by returning -1 instead of throwing. A duplicate
                    // id is therefore skipped, and the loop goes on with the next entity.
                    database.insert("tab_groups", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // set db transaction successful
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only when the transaction was marked successful. A failure
            // outside the inner try skips that mark, so the whole batch is rolled back.
            database.endTransaction();
        }
    }

    /**
     * Empties the groups table
     *
     * @return result of the base table operation on the groups table, -1 on error
     */
    public static int clearGroups() {
        // Stays -1 when deleteTable throws, so callers can tell failure apart from a normal
        // result.
        int ret = -1;
        try {
            ret = getInstance().deleteTable("tab_groups");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Group Columns
     *
     * @return Group Columns
     */
    private static String[] groupColumns() {
        // Index order matters: cursorToGroup reads id as 0 through ownerId as 5.
        String[] columns = new String[] { "id", "name", "type", "no", "background",
                "ownerId" };

        return columns;
    }

    /**
     * load all group
     *
     * @return List<GroupEntity>
     */
    public static ArrayList<GroupEntity> loadGroups() {
        Cursor cursor = null;
        ArrayList<GroupEntity> data = new ArrayList<GroupEntity>();

        try {
            BaseDao baseDao = getInstance();
            cursor = baseDao.getDatabase().query("tab_groups", groupColumns(),
                    null, null, null, null, "id ASC");

            // With no rows, or after an exception, the method returns the empty list created
            // above, never null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    data.add(cursorToGroup(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * search Group by type and name
     *
     * @param type group type, not filtered when not positive
     * @param name group name
     * @return List<GroupEntity>
     */
    public static ArrayList<GroupEntity> searchGroups(int type, String name) {
        Cursor cursor = null;
        ArrayList<GroupEntity> data = new ArrayList<GroupEntity>();

        try {
            String where = null;
            // Zero or a negative type drops the type filter. The type is an int, so only digits
            // are concatenated into the SQL, while the name is bound as an argument. Example: type
            // 2 and name "ab" give "name LIKE ? AND type = 2" with "%ab%".
            if (type > 0) {
                where = "name LIKE ? AND type = " + type;
            } else {
                where = "name LIKE ?";
            }
            // The name is not escaped, so % or _ in it act as wildcards. A null name becomes the
            // literal text "null".
            String[] selectionArgs = new String[] { "%" + name + "%" };

            BaseDao baseDao = getInstance();
            cursor = baseDao.getDatabase().query("tab_groups", groupColumns(), where,
                    selectionArgs, null, null, "id ASC");

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    data.add(cursorToGroup(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * find a Group by no
     *
     * @param no String group no
     * @return GroupEntity, or null if not found
     */
    public static GroupEntity findGroupByNo(String no) {
        GroupEntity group = null;

        // A null or empty no returns null without running a query.
        if (!TextUtils.isEmpty(no)) {
            Cursor cursor = null;
            String where = "no = ? ";
            String[] selectionArgs = new String[] { no };

            try {
                BaseDao baseDao = getInstance();
                cursor = baseDao.getDatabase().query("tab_groups", groupColumns(), where,
                        selectionArgs, null, null, null);

                // Only the first matching row is used. The query has no ORDER BY, so when several
                // groups share a no, which one comes back is not fixed.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    group = cursorToGroup(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return group;
    }

    /**
     * Entity From Cursor
     *
     * @param cursor group Cursor
     * @return GroupEntity
     */
    private static GroupEntity cursorToGroup(Cursor cursor) {
        GroupEntity group = null;

        if (null != cursor) {
            // The index advances once per read, in groupColumns order.
            int column = 0;
            int id = cursor.getInt(column++);
            String name = cursor.getString(column++);
            int type = cursor.getInt(column++);
            String no = cursor.getString(column++);
            String background = cursor.getString(column++);
            int ownerId = cursor.getInt(column++);

            group = new GroupEntity(id, name, type, 10);
            group.setNo(no);
            group.setBackground(background);
            group.setOwnerId(ownerId);
        }

        return group;
    }

}
