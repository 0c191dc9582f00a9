/*
 * Keeps staff contacts in tab_staff, plus two link tables, tab_dept_staff and tab_org_staff, that
 * map department or organisation ids to staff ids. createStaffTables builds all three tables, each
 * insert method fills one table from an entity list in a single transaction, and clearStaff
 * empties all three. Queries either read tab_staff directly through queryContacts or join it with
 * a link table through rawQueryContacts. Both paths turn each row into a ContactEntity with
 * readContact, which relies on the fixed eleven-column order shared by staffColumns and
 * staffJoinColumns. Read errors are printed and yield an empty list or null.
 */
package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DeptStaffEntity;
import com.zenrolix.kangwu.im.entity.OrgStaffEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class StaffDao extends BaseDao {
    public StaffDao() {

    }

    /**
     * 初始化本地数据库人员关系表
     *
     * @param db 本地数据库的SQLiteDatabase
     */
    private static void createDeptStaffTable(SQLiteDatabase db) {
        // Only id is unique, so one staffId can be linked to many deptId values and one deptId to
        // many staff.
        String sql = "CREATE TABLE IF NOT EXISTS tab_dept_staff (id INTEGER PRIMARY KEY, deptId INTEGER,staffId INTEGER)";
        Logger.logVerbose("StaffSQLManager", "create tabletab_dept_staff sql:" + sql);
        try {
            // Unlike the public create methods in OfficeDao and TelephoneDao, a failure here is
            // printed and swallowed, so createStaffTables goes on to the next table.
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化本地数据库机构人员关系表
     *
     * @param db 本地数据库的SQLiteDatabase
     */
    private static void createOrgStaffTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tab_org_staff (id INTEGER PRIMARY KEY, orgId INTEGER,staffId INTEGER)";
        Logger.logVerbose("StaffSQLManager", "create tabletab_org_staff sql:" + sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化本地数据库人员表
     *
     * @param db 本地数据库的SQLiteDatabase
     */
    private static void createStaffTable(SQLiteDatabase db) {
        // A new column has to be added here and also in staffColumns, staffJoinColumns,
        // readContact and toContactValues to be stored and read back.
        String sql = "CREATE TABLE IF NOT EXISTS tab_staff (id INTEGER PRIMARY KEY, name TEXT,account TEXT,code TEXT,avatar TEXT," +
                "phone TEXT,shortPhone TEXT,imAccount TEXT,type INTEGER,subtype INTEGER,color TEXT)";
        Logger.logVerbose("StaffSQLManager", "create tabletab_staff sql:" + sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地数据库的员工表
     *
     * @param db SQLiteDatabase的本地数据库连接
     */
    public static void dropStaffTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP tabletab_staff");
        db.execSQL("DROP TABLE IF EXISTS tab_staff");
    }

    /**
     * 初始化staff,deptStaff,orgStaff的本地数据库表
     *
     * @param db 本地数据库的SQLiteDatabase
     */
    public static void createStaffTables(SQLiteDatabase db) {
        // The order of these three calls does not matter, because no table references another
        // through a constraint.
        createDeptStaffTable(db);
        createOrgStaffTable(db);
        createStaffTable(db);
    }

    /**
     * 将deptStaffList中的数据插入到本地数据库中
     *
     * @param deptStaffList 待插入的数据
     */
    public static void insertDeptStaff(List<DeptStaffEntity> deptStaffList) {
        // Same pattern as insertOrgStaff and insertStaff: skip null or empty input, then insert
        // every entity inside one transaction.
        if (deptStaffList == null || deptStaffList.size() <= 0)
            return;
        SQLiteDatabase groupDb = getInstance().getDatabase();
        try {
            groupDb.beginTransaction();
            try {
                int size = deptStaffList.size();
                for (int i = 0; i < size; i++) {
                    DeptStaffEntity o = deptStaffList.get(i);
                    // The entity's id is the primary key, so a duplicate id makes insert return -1
                    // and the existing link row stays.
                    groupDb.insert("tab_dept_staff", null, toDeptStaffValues(o));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupDb.setTransactionSuccessful();
        } finally {
            groupDb.endTransaction();
        }
    }

    /**
     * 将orgStaffList中的数据插入到本地数据库中
     *
     * @param orgStaffList 待插入的数据
     */
    public static void insertOrgStaff(List<OrgStaffEntity> orgStaffList) {
        if (orgStaffList == null || orgStaffList.size() <= 0)
            return;
        SQLiteDatabase groupDb = getInstance().getDatabase();
        try {
            groupDb.beginTransaction();
            try {
                int size = orgStaffList.size();
                for (int i = 0; i < size; i++) {
                    OrgStaffEntity o = orgStaffList.get(i);
                    groupDb.insert("tab_org_staff", null, toOrgStaffValues(o));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupDb.setTransactionSuccessful();
        } finally {
            groupDb.endTransaction();
        }
    }

    /**
     * 将contactList中的数据全部插入到本地数据库中去
     *
     * @param contactList 待插入的数据
     */
    public static void insertStaff(List<ContactEntity> contactList) {
        if (contactList == null || contactList.size() <= 0)
            return;
        SQLiteDatabase groupDb = getInstance().getDatabase();
        try {
            groupDb.beginTransaction();
            try {
                int size = contactList.size();
                for (int i = 0; i < size; i++) {
                    ContactEntity o = contactList.get(i);
                    // Rows are keyed by contact id and existing ids are not replaced, so a full
                    // reload needs clearStaff to run first.
                    groupDb.insert("tab_staff", null, toContactValues(o));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupDb.setTransactionSuccessful();
        } finally {
            groupDb.endTransaction();
        }
    }

    /**
     * 清空员工表
     *
     * @return deleteTable 对 tab_staff 的结果
     */
    public static int clearStaff() {
        // The first two results are overwritten, so the return value only reflects tab_staff. If
        // an earlier delete throws, the later tables are left untouched and -1 is returned.
        int result = -1;
        try {
            result = getInstance().deleteTable("tab_dept_staff");
            result = getInstance().deleteTable("tab_org_staff");
            result = getInstance().deleteTable("tab_staff");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 通过dept_staff表获取某个科室的所有联系人的详细信息
     *
     * @param pid   需要查找的科室的pid
     * @param query 模糊查找的查询条件
     * @return 根据查找条件筛选后的某个科室的联系人的详细信息
     */
    public static ArrayList<ContactEntity> queryContactsByDept(int pid, String query) {
        // Selected columns carry the B prefix so that readContact sees tab_staff fields at
        // positions 0..10. pid is bound as a string argument; for example, pid 12 gives args
        // {"12"}.
        String sql = "SELECT " + staffJoinColumns() + " FROM tab_staff B LEFT JOIN tab_dept_staff A ON B.id=  A.staffId WHERE A.deptId= ?";
        String[] args;
        // A null or empty query leaves out the name filter, so every staff member linked to the
        // department is returned. A query of "li" instead adds B.name LIKE "%li%" as a second
        // argument.
        if (!TextUtils.isEmpty(query)) {
            sql += " AND B.name LIKE ?";
            args = new String[]{String.valueOf(pid), "%" + query + "%"};
        } else {
            args = new String[]{String.valueOf(pid)};
        }
        // ORDER BY is appended after the optional filter so the clauses stay in valid SQL order.
        sql += " ORDER BY B.id ASC";

        ArrayList<ContactEntity> list = rawQueryContacts(sql, args);
        return list;
    }

    /**
     * 获取某个机构的所有的联系人信息，然后根据模糊查找进行筛选
     *
     * @param oid   需要查找联系人的科室orgId
     * @param query 模糊查找的查询条件
     * @return 数据库中某个科室的所有联系人
     */
    public static ArrayList<ContactEntity> queryContactsByOrg(int oid, String query) {
        // Built the same way as queryContactsByDept, with tab_org_staff and orgId in place of the
        // department link.
        String sql = "SELECT " + staffJoinColumns() + " FROM tab_staff B LEFT JOIN tab_org_staff A ON B.id = A.staffId WHERE A.orgId= ?";

        String[] args;
        if (!TextUtils.isEmpty(query)) {
            sql += " AND B.name LIKE ?";
            args = new String[]{String.valueOf(oid), "%" + query + "%"};
        } else {
            args = new String[]{String.valueOf(oid)};
        }

        sql += " ORDER BY B.id ASC";

        ArrayList<ContactEntity> list = rawQueryContacts(sql, args);
        return list;
    }

    /**
     * 获取数据库中存储的所有联系人
     *
     * @return 数据库中所有的联系人
     */
    public static ArrayList<ContactEntity> queryAllContacts() {
        // A null selection and null args return every tab_staff row, ordered by id.
        ArrayList<ContactEntity> list = queryContacts(staffColumns(), null, null);
        return list;
    }

    /**
     * 通过sql语句获取联系人
     *
     * @param sql  查询语句
     * @param args 查询语句的参数
     * @return 查询到的联系人
     */
    private static ArrayList<ContactEntity> rawQueryContacts(String sql, String[] args) {
        ArrayList<ContactEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getInstance().getDatabase();
            // The sql must select the eleven staff columns in readContact's order, as
            // staffJoinColumns provides.
            cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContactEntity c = readContact(cursor);
                    // readContact returns null only for a null cursor, so in this loop every row
                    // is added.
                    if (c == null)
                        continue;
                    list.add(c);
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

    /***
     * 根据query查询staff表中是否有满足条件的联系人
     *
     * @param query 查询keyword
     * @return 查询后的所有联系人
     */
    public static ArrayList<ContactEntity> searchContacts(String query) {
        // One keyword is matched against three columns, so args holds three copies of the same
        // pattern, one for each placeholder.
        String selection = "name LIKE ? OR phone LIKE ? OR shortPhone LIKE ?";
        String[] args = {"%" + query + "%", "%" + query + "%", "%" + query + "%"};
        ArrayList<ContactEntity> list = queryContacts(staffColumns(), selection, args);
        return list;
    }

    private static ArrayList<ContactEntity> queryContacts(String[] columns, String selection,
                                                          String[] args) {
        ArrayList<ContactEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase groupDb = getInstance().getDatabase();
            // Results are ordered by id whatever selection the caller passes.
            cursor = groupDb.query("tab_staff", columns, selection, args, null, null, "id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContactEntity c = readContact(cursor);
                    if (c == null)
                        continue;
                    list.add(c);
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

    /***
     * 根据id在数据库中寻找联系人
     *
     * @param id 联系人的id
     * @return 寻找到的联系人
     */
    public static ContactEntity findContact(int id) {
        // A negative id returns null without running a query. An id that is not found also yields
        // null, because the cursor is empty.
        if (id < 0) {
            return null;
        }
        ContactEntity contact = null;
        String[] columns = staffColumns();
        // id is an int, so its value is written straight into the SQL (id 42 gives "id = 42") and
        // no selection args are needed.
        String selection = "id" + " = " + id;
        Cursor cursor = null;
        try {
            cursor = getInstance().getDatabase().query("tab_staff", columns, selection, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read; id is the primary key, so at most one row matches.
                cursor.moveToFirst();
                contact = readContact(cursor);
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

    /**
     * Reads by column index, so the cursor must sit on a row whose columns follow staffColumns
     * order: 0 id, 1 name, through 10 color.
     */
    private static ContactEntity readContact(Cursor cursor) {
        ContactEntity c = null;
        if (cursor != null) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String account = cursor.getString(2);
            String code = cursor.getString(3);
            String avatar = cursor.getString(4);
            String phone = cursor.getString(5);
            String shortPhone = cursor.getString(6);
            String imAccount = cursor.getString(7);
            int type = cursor.getInt(8);
            int subtype = cursor.getInt(9);
            String color = cursor.getString(10);

            c = new ContactEntity(id, name, 7);
            c.setAccount(account);
            c.setCode(code);
            c.setAvatar(avatar);
            c.setPhone(phone);
            c.setShortPhone(shortPhone);
            c.setImAccount(imAccount);
            c.setType(type);
            c.setSubType(subtype);
            c.setColor(color);
        }

        return c;
    }

    /**
     * @return 员工表的查询列
     */
    private static String[] staffColumns() {
        String[] colums = {"id", "name", "account", "code", "avatar", "phone", "shortPhone", "imAccount", "type", "subtype", "color"};
        return colums;
    }

    /**
     * 数据库连接查询，防止字段相同
     *
     */
    private static String staffJoinColumns() {
        // Each name carries the B alias of tab_staff because the joined link table also has an id
        // column, and an unprefixed id would be ambiguous in the join.
        String result = " B.id,B.name,B.account,B.code,B.avatar,B.phone,B.shortPhone,B.imAccount,B.type,B.subtype,B.color";
        return result;
    }

    /**
     * 将ContactEntity变为ContentValues
     *
     * @param c 待转化的ContactEntity
     * @return 转化后的ContentValues
     */
    public static ContentValues toContactValues(ContactEntity c) {
        ContentValues cv = new ContentValues();
        // Keys must match the tab_staff column names. id comes from the entity and becomes the
        // primary key.
        cv.put("id", c.getId());
        cv.put("name", c.getName());
        cv.put("account", c.getAccount());
        cv.put("code", c.getCode());
        cv.put("avatar", (String) c.getAvatar());
        cv.put("phone", c.getPhone());
        cv.put("shortPhone", c.getShortPhone());
        cv.put("imAccount", c.getImAccount());
        cv.put("type", c.getType());
        cv.put("subtype", c.getSubType());
        cv.put("color", c.getColor());

        return cv;
    }

    /**
     * 将DeptStaffEntity变为ContentValues
     *
     * @param d 待转化的DeptStaffEntity
     * @return 转化后的ContentValues
     */
    public static ContentValues toDeptStaffValues(DeptStaffEntity d) {
        ContentValues cv = new ContentValues();
        // The link row id is taken from the entity rather than generated, so callers must supply
        // distinct ids.
        cv.put("id", d.getId());
        cv.put("deptId", d.getDeptId());
        cv.put("staffId", d.getStaffId());

        return cv;
    }

    /**
     * 将OrgStaffEntity变为ContentValues
     *
     * @param o 待转化的OrgStaffEntity
     * @return 转化后的ContentValues
     */
    public static ContentValues toOrgStaffValues(OrgStaffEntity o) {
        ContentValues cv = new ContentValues();
        cv.put("id", o.getId());
        cv.put("orgId", o.getOrgId());
        cv.put("staffId", o.getStaffId());

        return cv;
    }
}
