package com.zenrolix.kangwu.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrolix.kangwu.entity.DepartmentType;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.DeptOrgEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Organization SQL Manager
 *
 */
public class OrgSQLManager extends BaseDao {

    // department
    /** 	部门标记	 */
    private static final int ITEM_TYPE_DEPT = 6;
    // 组织
    /** 	组织标记	 */
    private static final int ITEM_TYPE_ORG = 5;
    /**
     * Create Department Table
     *
     * @param db SQLiteDatabase
     */
    public static void createDepartmentTable(SQLiteDatabase db) {
        // The first three columns must stay id, name, type in this order, because
        // cursorToOrganization reads them by position.
        String createSql = "CREATE TABLE IF NOT EXISTS tab_department (id INTEGER PRIMARY KEY, name TEXT,type INTEGER,sort INTEGER)";
        Logger.logVerbose("OrgSQLManager", "create tabletab_department sql:" + createSql);

        db.execSQL(createSql);
    }

    /**
     * Create Organization Table
     *
     * @param db SQLiteDatabase
     */
    public static void createOrganizationTable(SQLiteDatabase db) {
        String createSql = "CREATE TABLE IF NOT EXISTS tab_organization (id INTEGER PRIMARY KEY, name TEXT,type INTEGER,sort INTEGER)";
        Logger.logVerbose("OrgSQLManager", "create tabletab_organization sql:" + createSql);

        db.execSQL(createSql);
    }

    /**
     * Create Dept-Org Table
     *
     * @param db SQLiteDatabase
     */
    public static void createDeptOrgTable(SQLiteDatabase db) {
        String createSql = "CREATE TABLE IF NOT EXISTS tab_dept_org (id INTEGER PRIMARY KEY, orgid TEXT,dpid TEXT)";
        Logger.logVerbose("DeptOrgSQLManager", "create tabletab_dept_org sql:" + createSql);

        db.execSQL(createSql);
    }

    /**
     * Drop Department Table
     *
     * @param db SQLiteDatabase
     */
    public static void dropDepartmentTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP tabletab_department");

        String dropSql;
        dropSql = "DROP TABLE IF EXISTS tab_department";
        db.execSQL(dropSql);
    }

    /**
     * Drop Organization Table
     *
     * @param db SQLiteDatabase
     */
    public static void dropOrganizationTable(SQLiteDatabase db) {
        Logger.logVerbose("TelephoneTable", "DROP tabletab_organization");

        String dropSql;
        dropSql = "DROP TABLE IF EXISTS tab_organization";
        db.execSQL(dropSql);
    }

    /**
     * Save Department List
     *
     * @param entities Department List
     */
    public static void saveDepartments(List<OrganizationEntity> entities) {
        // A null or empty list returns before any transaction is opened.
        if (null == entities || entities.size() <= 0) {
            return;
        }

        SQLiteDatabase database = getInstance().getDatabase();
        try {
            // begin transaction
            database.beginTransaction();
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                OrganizationEntity orgEntity = entities.get(i);
                // set department type
                orgEntity.setType(DepartmentType.TYPE_DEPARTMENT);
                ContentValues values = organizationToValues(orgEntity);
                // A duplicate id makes insert return -1 instead of throwing, so that row is
                // skipped and the rest of the batch is still committed.
                database.insert("tab_department", null, values);
            }

            // set db transaction successful
            database.setTransactionSuccessful();
        } finally {
            // If an exception escapes the loop, setTransactionSuccessful is never reached and
            // every insert of this batch is rolled back.
            database.endTransaction();
        }
    }

    /**
     * Save Organization List
     *
     * @param orgEntities Organization List
     */
    public static void saveOrganizations(List<OrganizationEntity> orgEntities) {
        if (null == orgEntities || orgEntities.size() <= 0) {
            return;
        }

        SQLiteDatabase database = getInstance().getDatabase();
        try {
            // begin transaction
            database.beginTransaction();
            // Unlike saveDepartments, an exception in the loop is caught here, so the rows
            // inserted before it are still committed.
            try {
                int size = orgEntities.size();
                for (int i = 0; i < size; i++) {
                    OrganizationEntity orgEntity = orgEntities.get(i);
                    // set organization type
                    orgEntity.setType(DepartmentType.TYPE_ORGANIZATION);
                    ContentValues values = organizationToValues(orgEntity);
                    database.insert("tab_organization", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // set db transaction successful
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Save DeptOrg List
     *
     * @param orgEntities DeptOrg List
     */
    public static void saveDeptOrgs(List<DeptOrgEntity> orgEntities) {
        // A null or empty list returns before any transaction is opened.
        if (null == orgEntities || orgEntities.size() <= 0) {
            return;
        }

        SQLiteDatabase database = getInstance().getDatabase();
        try {
            // begin transaction
            database.beginTransaction();
            int size = orgEntities.size();
            for (int i = 0; i < size; i++) {
                DeptOrgEntity orgEntity = orgEntities.get(i);
                ContentValues values = deptOrgToValues(orgEntity);
                database.insert("tab_dept_org", null, values);
            }

            // set db transaction successful
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the department table
     *
     * @return result of the base table operation on the department table, -1 on error
     */
    public static int clearDepartments() {
        // The result stays -1 only when deleteTable throws; otherwise deleteTable's own return
        // value is passed on.
        int ret = -1;
        try {
            ret = getInstance().deleteTable("tab_department");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Empties the organization table
     *
     * @return result of the base table operation on the organization table, -1 on error
     */
    public static int clearOrganizations() {
        // The result stays -1 only when deleteTable throws; otherwise deleteTable's own return
        // value is passed on.
        int ret = -1;
        try {
            ret = getInstance().deleteTable("tab_organization");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Empties the dept-org table
     *
     * @return result of the base table operation on the dept-org table, -1 on error
     */
    public static int clearDeptOrgs() {
        // The result stays -1 only when deleteTable throws; otherwise deleteTable's own return
        // value is passed on.
        int ret = -1;
        try {
            ret = getInstance().deleteTable("tab_dept_org");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Load Department List
     *
     * @param loadStaff boolean if load staff
     * @return Department List
     */
    public static ArrayList<OrganizationEntity> loadDepartments(boolean loadStaff) {
        return queryDepartments(organizationColumns(), null, null, loadStaff);
    }

    /**
     * Load Department List by name
     *
     * @param name Department name
     * @return Department List
     */
    public static ArrayList<OrganizationEntity> searchDepartments(String name, boolean withStaffList) {
        String where = "name LIKE ? ";
        // The name is bound as an argument, so quotes in it cannot alter the SQL, but % and _
        // inside it still act as wildcards. A null name becomes the text "%null%".
        String[] selectionArgs = new String[] { "%" + name + "%" };

        return queryDepartments(organizationColumns(), where, selectionArgs, withStaffList);
    }

    /**
     * Query Department
     *
     * @param columns query columns
     * @param where where sql
     * @param selectionArgs selection args
     * @param withStaffList With Staff List
     * @return Department List
     */
    private static ArrayList<OrganizationEntity> queryDepartments(String[] columns, String where,
                                                                  String[] selectionArgs,
                                                                  boolean withStaffList) {
        Cursor cursor = null;
        // Callers get an empty list, never null, when nothing matches or the query throws.
        ArrayList<OrganizationEntity> data = new ArrayList<OrganizationEntity>();

        try {
            BaseDao baseDao = getInstance();
            cursor = baseDao.getDatabase().query("tab_department", columns, where,
                    selectionArgs, null, null, "sort ASC");

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Staff is looked up by department.
                    OrganizationEntity orgEntity = cursorToOrganization(cursor, ITEM_TYPE_DEPT, withStaffList);
                    if (null != orgEntity) {
                        data.add(orgEntity);
                    }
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
     * Load Organization List
     *
     * @param loadStaff boolean if load staff
     * @return Organization List
     */
    public static ArrayList<OrganizationEntity> loadOrganizations(boolean loadStaff) {
        return queryOrganizations(organizationColumns(), null, null, loadStaff);
    }

    /**
     * Load Organization List by name
     *
     * @param name Organization name
     * @return Organization List
     */
    public static ArrayList<OrganizationEntity> searchOrganizations(String name, boolean withStaffList) {
        String where = "name LIKE ? ";
        // The name is bound as an argument, but % and _ inside it still act as wildcards. A null
        // name becomes the text "%null%".
        String[] selectionArgs = new String[] { "%" + name + "%" };

        return queryOrganizations(organizationColumns(), where, selectionArgs, withStaffList);
    }

    /**
     * Query Organization
     *
     * @param columns query columns
     * @param where where sql
     * @param selectionArgs selection args
     * @param withStaffList With Staff List
     * @return Organization List
     */
    private static ArrayList<OrganizationEntity> queryOrganizations(String[] columns, String where,
                                                                    String[] selectionArgs,
                                                                    boolean withStaffList) {
        Cursor cursor = null;
        ArrayList<OrganizationEntity> data = new ArrayList<OrganizationEntity>();

        try {
            BaseDao baseDao = getInstance();
            cursor = baseDao.getDatabase().query("tab_organization", columns, where,
                    selectionArgs, null, null, "sort ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Staff is looked up by organization.
                    OrganizationEntity orgEntity = cursorToOrganization(cursor, ITEM_TYPE_ORG, withStaffList);
                    if (null != orgEntity) {
                        data.add(orgEntity);
                    }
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
     * Reads id, name and type by position 0, 1 and 2, so every query passed in must select those
     * columns first and in that order. Both organizationColumns and joinedColumns satisfy this.
     */
    private static OrganizationEntity cursorToOrganization(Cursor cursor, int itemType,
                                                      boolean loadStaff) {
        OrganizationEntity organization = null;
        if (null != cursor) {
            int orgId = cursor.getInt(0);
            String orgName = cursor.getString(1);
            int orgType = cursor.getInt(2);

            // A row with a null name yields null and is dropped by every caller. This includes a
            // LEFT JOIN row whose organization is missing from tab_organization.
            if (null != orgName) {
                organization = new OrganizationEntity();
                organization.setId(orgId);
                organization.setName(orgName);
                organization.setType(orgType);
                organization.setItemType(itemType);

                if (loadStaff) {
                    ArrayList<ContactEntity> contactEntityList = null;

                    // An item type other than 5 or 6 with loadStaff set leaves the staff list
                    // null.
                    if (itemType == ITEM_TYPE_ORG) {
                        contactEntityList = StaffDao.queryContactsByOrg(orgId, null);
                    } else if (itemType == ITEM_TYPE_DEPT) {
                        contactEntityList = StaffDao.queryContactsByDept(orgId, null);
                    }

                    organization.setStaffList(contactEntityList);
                } else {
                    organization.setStaffList(null);
                }
            }
        }

        return organization;
    }

    /**
     * Get Organization Columns
     *
     * @return Columns
     */
    private static String[] organizationColumns() {
        // The order must match the positional reads in cursorToOrganization.
        String[] columns = new String[] { "id", "name", "type" };

        return columns;
    }

    /**
     * Load Organizations by dept id, the query is joint table query
     *
     * @param dpId Dept id
     * @return List<OrganizationEntity>
     */
    public static List<OrganizationEntity> loadOrganizationsByDept(int dpId) {

        // LEFT JOIN keeps links whose organization row is missing. Those rows come back with a
        // null name and are then skipped by cursorToOrganization.
        String sql = "SELECT " + joinedColumns() + " FROM tab_dept_org A LEFT JOIN tab_organization B ON A.orgid= B.id WHERE A.dpid"
                + "= ? ORDER BY B.sort ASC";
        // The id is bound as text and matched against dpid, which the table declares as TEXT.
        String[] selectionArgs = new String[] { String.valueOf(dpId) };

        return queryOrganizationsRaw(sql, selectionArgs);
    }

    /**
     * Joined Columns for Organization query
     *
     * @return joined columns
     */
    private static String joinedColumns() {
        String sb =  " B.id,B.name,B.type";
        return sb;
    }

    /**
     * Query Organizations with raw sql
     *
     * @param sql query sql
     * @param selectionArgs selection args
     * @return List<OrganizationEntity>, null if nothing found
     */
    private static ArrayList<OrganizationEntity> queryOrganizationsRaw(String sql,
                                                                  String[] selectionArgs) {
        Cursor cursor = null;
        // Unlike queryOrganizations, this returns null, not an empty list, when there are no rows
        // or the query throws.
        ArrayList<OrganizationEntity> data = null;

        try {
            BaseDao baseDao = getInstance();
            cursor = baseDao.getDatabase().rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                data = new ArrayList<OrganizationEntity>();
                while (cursor.moveToNext()) {
                    // Joined rows are always tagged as organizations and loaded without staff.
                    OrganizationEntity orgEntity = cursorToOrganization(cursor, ITEM_TYPE_ORG, false);
                    if (null != orgEntity) {
                        data.add(orgEntity);
                    }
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
     * Load department info based on department list
     *
     * @return List<DepartmentEntity>
     */
    public static List<DepartmentEntity> loadDepartmentEntities() {

        // get all departments
        List<OrganizationEntity> organizationEntityList = loadDepartments(false);
        // Stays null when there are no departments, so callers must handle null as well as a list.
        List<DepartmentEntity> dptTabList = null;
        if (null != organizationEntityList && organizationEntityList.size() > 0) {
            dptTabList = new ArrayList<DepartmentEntity>();
            // Each department runs its own join query, so the number of queries grows with the
            // number of departments.
            for (OrganizationEntity organizationEntity : organizationEntityList) {
                DepartmentEntity dptTab = new DepartmentEntity();

                int dptId = organizationEntity.getId();
                dptTab.setId(dptId);
                dptTab.setName(organizationEntity.getName());
                dptTab.setType(organizationEntity.getType());
                dptTab.setItemType(organizationEntity.getItemType());

                // attach the department's organizations
                List<OrganizationEntity> orgEntityList = loadOrganizationsByDept(dptId);
                // The list is null for a department with no linked organizations.
                dptTab.setOrgList(orgEntityList);

                dptTabList.add(dptTab);
            }
        }

        return dptTabList;
    }

    /**
     * Convert DeptOrgEntity to ContentValues
     *
     * @param entity DeptOrgEntity
     * @return ContentValues
     */
    public static ContentValues deptOrgToValues(DeptOrgEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("orgid", entity.getOrgId());
        // dpid is filled from getRid, the value loadOrganizationsByDept later matches against.
        values.put("dpid", entity.getRid());

        return values;
    }

    /**
     * Convert OrganizationEntity to ContentValues
     *
     * @param orgEntity OrganizationEntity
     * @return ContentValues
     */
    public static ContentValues organizationToValues(OrganizationEntity orgEntity) {
        ContentValues values = new ContentValues();
        values.put("id", orgEntity.getId());
        values.put("name", orgEntity.getName());
        values.put("type", orgEntity.getType());
        // sort is stored only for ordering and is not read back into the entity.
        values.put("sort", orgEntity.getSort());

        return values;
    }

}
