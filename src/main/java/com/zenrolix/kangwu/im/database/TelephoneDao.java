/*
 * Stores telephone entries in tab_telephone and reads them back grouped by pid. insertTelephones
 * writes a list in one transaction. OfficeDao calls it with each office's phone list and later
 * calls queryTelephonesByPid with the office id, which makes pid the link between a phone and its
 * office. Rows are converted with toTelephoneValues on the way in and rebuilt with buildTelephone
 * plus setDpId on the way out. Table creation and dropping use the SQLiteDatabase the caller
 * passes in, while the data methods use the shared BaseDao database.
 */
package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TelephoneDao extends BaseDao {
    /**
     * Default constructor
     */
    public TelephoneDao() {
    }

    /**
     * 存储本地的电话系统中的所有电话信息
     *
     * @param telephoneList 待存储的电话信息
     */
    public static void insertTelephones(List<TelephoneEntity> telephoneList) {
        // Null or empty lists return at once, so nothing is written for an office without phones.
        if (telephoneList == null || telephoneList.size() <= 0)
            return;
        SQLiteDatabase telephoneDb = getInstance().getDatabase();
        try {
            telephoneDb.beginTransaction();
            try {
                int size = telephoneList.size();
                for (int i = 0; i < size; i++) {
                    TelephoneEntity o = telephoneList.get(i);
                    // id is the primary key, and insert returns -1 instead of throwing on a
                    // duplicate id, so a phone that is already stored is kept unchanged.
                    telephoneDb.insert("tab_telephone", null, toTelephoneValues(o));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            telephoneDb.setTransactionSuccessful();
        } finally {
            telephoneDb.endTransaction();
        }
    }

    /**
     * 通过pid(电话类别栏)获取系统中所有属于该类别的电话信息
     *
     * @param pid 欲获取电话信息的类别pid
     * @return 属于该类别的所有电话信息
     */
    public static ArrayList<TelephoneEntity> queryTelephonesByPid(int pid) {
        ArrayList<TelephoneEntity> list = new ArrayList<>();

        String[] colums = {"id", "name", "center", "dpId", "phone", "pid", "type"};

        Cursor cursor = null;
        try {
            SQLiteDatabase groupDb = getInstance().getDatabase();
            // pid is an int and is concatenated directly, so pid 5 gives "pid = 5". Results follow
            // the sort column written by toTelephoneValues.
            cursor = groupDb.query("tab_telephone", colums, "pid = " + pid, null, null, null, "sort ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String center = cursor.getString(2);
                    int dpId = cursor.getInt(3);
                    String phone = cursor.getString(4);
                    // Because of the where clause, p equals the pid argument for each row
                    // returned.
                    int p = cursor.getInt(5);
                    int type = cursor.getInt(6);

                    TelephoneEntity o = buildTelephone(id, name, center, phone, p, type);
                    // buildTelephone has no dpId parameter, so dpId is set here after
                    // construction.
                    o.setDpId(dpId);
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
     * 将TelephoneEntity变成对应的ContentValues
     *
     * @param t 待变化的TelephoneEntity
     * @return 变化后的对应ContentValues
     */
    public static ContentValues toTelephoneValues(TelephoneEntity t) {
        ContentValues cv = new ContentValues();
        cv.put("id", t.getId());
        cv.put("name", t.getName());
        cv.put("center", t.getCenter());
        cv.put("dpId", t.getDpId());
        cv.put("phone", t.getPhone());
        cv.put("pid", t.getPid());
        cv.put("type", t.getType());
        // sort is stored only for ordering in queryTelephonesByPid; it is not read back into the
        // entity.
        cv.put("sort",t.getSort());
        return cv;
    }

    public static TelephoneEntity buildTelephone(int id, String name, String center, String phone, int pid, int type) {
        // The constructor takes type before phone, unlike the order of this method's parameters.
        TelephoneEntity t = new TelephoneEntity(id, name, type, phone);
        t.setCenter(center);
        t.setPid(pid);
        return t;
    }

    /**
     * 清空电话类别表
     *
     * @return deleteTable 对电话类别表的结果
     */
    public static int clearTelephones() {
        // Returns -1 when deleteTable throws; otherwise deleteTable's result is passed through.
        int result = -1;
        try {
            result = getInstance().deleteTable("tab_telephone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 创建本地保存的电话类别表格
     *
     * @param db SQLiteDatabase本地数据库句柄
     */
    public static void createTelephoneTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tab_telephone (id INTEGER PRIMARY KEY, name TEXT,center TEXT" +
                ",dpId INTEGER,phone TEXT,pid INTEGER,type INTEGER,sort INTEGER)";
        Logger.logVerbose("TelephoneTable", "create tabletab_telephone sql:" + sql);
        // Not wrapped in a try, so a failed CREATE reaches the caller.
        db.execSQL(sql);
    }

    /**
     * 删除电话分类表
     *
     * @param db 数据库连接句柄
     */
    public static void dropTelephoneTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP tabletab_telephone");
        db.execSQL("DROP TABLE IF EXISTS tab_telephone");
    }

}
