/*
 * Stores office rows in the tab_office table and attaches to each office its telephone list from
 * TelephoneDao. insertOffices writes each office row and passes its phone list to
 * TelephoneDao.insertTelephones. queryAllOffices and searchOffices read rows back and, for each
 * row, call TelephoneDao.queryTelephonesByPid with the office id, so a phone belongs to an office
 * when its pid equals the office id. The table must first exist through createOfficeTable, and
 * data access goes through the shared BaseDao instance's database. The read and clear methods
 * catch exceptions, print them, and return an empty list or -1 instead of throwing.
 */
package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class OfficeDao extends BaseDao {
    public OfficeDao() {
    }

    /**
     * 将查询到的科室信息保存到数据库中
     *
     * @param officeList 查询到的所有科室
     */
    public static void insertOffices(List<OfficePhoneEntity> officeList) {
        // Null or empty input returns before the database is touched, so no empty transaction is
        // opened.
        if (officeList == null || officeList.size() <= 0)
            return;
        SQLiteDatabase groupDb = getInstance().getDatabase();
        try {
            groupDb.beginTransaction();
            try {
                int size = officeList.size();
                for (int i = 0; i < size; i++) {
                    OfficePhoneEntity o = officeList.get(i);
                    // The row id comes from the entity and is the table's INTEGER PRIMARY KEY.
                    // SQLiteDatabase.insert reports a conflict by returning -1 rather than
                    // throwing, so inserting an id that already exists leaves the old row in
                    // place; to refresh the data, clear the table first with clearOffices.
                    groupDb.insert("tab_office", null,
                            toOfficeValues(o));
                    if (o.getPhoneList() != null && o.getPhoneList().size() > 0) {
                        // Phones are written with their own pid values, and queryAllOffices later
                        // finds them by pid equal to this office's id.
                        TelephoneDao.insertTelephones(o.getPhoneList());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupDb.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed even when the work
            // inside throws.
            groupDb.endTransaction();
        }
    }

    /**
     * 清空科室表
     *
     * @return deleteTable 对科室表的结果
     */
    public static int clearOffices() {
        // Callers get -1 when deleteTable throws; otherwise they get whatever BaseDao.deleteTable
        // returns.
        int count = -1;
        try {
            count = getInstance().deleteTable("tab_office");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 获取所有科室，按照ID顺序排列
     *
     * @return 数据库中所有科室信息
     */
    public static ArrayList<OfficePhoneEntity> queryAllOffices() {
        ArrayList<OfficePhoneEntity> officeList = new ArrayList<>();

        SQLiteDatabase groupDb = null;
        Cursor cursor = null;

        String[] colums = {"id", "name", "dpid"};
        try {
            groupDb = getInstance().getDatabase();
            // Rows come back ordered by id. Each row then costs one more query for its phones, so
            // N offices take N+1 queries.
            cursor = groupDb.query("tab_office", colums, null, null, null, null, "id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Indexes 0..2 follow the order of the column array above, so reordering that
                    // array means changing these reads.
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    int pid = cursor.getInt(2);

                    OfficePhoneEntity o = new OfficePhoneEntity();
                    o.setId(id);
                    o.setName(name);
                    o.setDpId(pid);

                    List<TelephoneEntity> phoneList = TelephoneDao.queryTelephonesByPid(id);
                    o.setPhoneList(phoneList);
                    officeList.add(o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return officeList;

    }

    /**
     * @param query 查询keyword
     * @return 所有包含query的科室信息
     */
    public static ArrayList<OfficePhoneEntity> searchOffices(String query) {
        ArrayList<OfficePhoneEntity> list = new ArrayList<>();

        String[] colums = {"id", "name", "dpid"};

        SQLiteDatabase groupDb = null;
        Cursor cursor = null;
        try {
            String selection = "name" + " LIKE ?";
            // The keyword is wrapped in % for a substring match, so "card" becomes "%card%". Any %
            // or _ inside the keyword also acts as a LIKE wildcard.
            String[] args = {"%" + query + "%"};
            groupDb = getInstance().getDatabase();
            cursor = groupDb.query("tab_office", colums, selection,
                    args, null, null, "sort ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    int pid = cursor.getInt(2);

                    OfficePhoneEntity o = new OfficePhoneEntity();
                    o.setId(id);
                    o.setName(name);
                    o.setDpId(pid);
                    List<TelephoneEntity> telephoneEntities = TelephoneDao.queryTelephonesByPid(id);
                    o.setPhoneList(telephoneEntities);

                    list.add(o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 创建科室信息表
     *
     * @param db 数据库连接句柄
     */
    public static void createOfficeTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every open without error. Exceptions from execSQL are not
        // caught here and reach the caller.
        String sql = "CREATE TABLE IF NOT EXISTS tab_office (id INTEGER PRIMARY KEY, name TEXT,dpid INTEGER,sort INTEGER)";
        Logger.logVerbose("OfficeTable", "create tabletab_office sql:" + sql);
        db.execSQL(sql);
    }

    /**
     * 删除科室信息表
     *
     * @param db 数据库连接句柄
     */
    public static void dropOfficeTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP tabletab_office");
        // Only tab_office is dropped; tab_telephone is dropped separately by
        // TelephoneDao.dropTelephoneTable.
        db.execSQL("DROP TABLE IF EXISTS tab_office");
    }

    /**
     * 将office转化为对应的ContentValues
     *
     * @param o 科室信息
     * @return 科室信息对应的ContentValues
     */
    public static ContentValues toOfficeValues(OfficePhoneEntity o) {
        ContentValues cv = new ContentValues();
        // Keys must match the column names in createOfficeTable. sort is stored here so that
        // searchOffices can order by it.
        cv.put("id", o.getId());
        cv.put("name", o.getName());
        cv.put("dpid", o.getDpId());
        cv.put("sort",o.getSort());
        return cv;
    }

}
