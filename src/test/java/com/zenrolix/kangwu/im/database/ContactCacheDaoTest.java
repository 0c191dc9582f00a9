/*
 * Exercises StaffDao, OrgSQLManager, GroupSQLManager and ContactDao against contacts_cache.db.
 * Before each test, CacheDb.fresh gives an empty database and three staff are inserted with link
 * rows. Department 10 holds staff 1 and 3, department 11 holds staff 2, ward 20 holds staff 2, and
 * department 10 links to wards 21 and 20. Departments, wards and links are saved out of their
 * expected order, so the loads must order them. The tests compare returned ids, field values and
 * counts.
 */
package com.zenrolix.kangwu.im.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.DeptOrgEntity;
import com.zenrolix.kangwu.im.entity.DeptStaffEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OrgStaffEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The address book's offline cache (contacts_cache.db) on seeded rows, as the sync service writes them. */
@RunWith(RobolectricTestRunner.class)
public class ContactCacheDaoTest {
    static {
        // Runs once when the class loads, before any test touches the database.
        AppTestSupport.init();
    }

    @Before
    public void seed() throws Exception {
        CacheDb.fresh();
        // Arguments are id, name, phone, short phone, type and subType; the IM account is derived
        // from the id.
        StaffDao.insertStaff(Arrays.asList(
                staff(1, "张伟", "13800000001", "6601", 1, 1),
                staff(2, "李娜", "13800000002", "6602", 2, 2),
                staff(3, "王强", "13800000003", "6603", 1, 3)));
        // Gson reads these unquoted keys leniently. Each row links department rid to staff uid: 10
        // with 1, 10 with 3, and 11 with 2.
        StaffDao.insertDeptStaff(json("[{id:1,rid:10,uid:1},{id:2,rid:10,uid:3},{id:3,rid:11,uid:2}]",
                new TypeToken<List<DeptStaffEntity>>() {}));
        StaffDao.insertOrgStaff(json("[{id:1,orgId:20,uid:2}]", new TypeToken<List<OrgStaffEntity>>() {}));
        // Saved as 11 then 10 with sort 2 and 1, so loading 10 before 11 does not come from
        // insertion order.
        OrgSQLManager.saveDepartments(Arrays.asList(org(11, "外科", 2), org(10, "内科", 1)));
        OrgSQLManager.saveOrganizations(Arrays.asList(org(21, "内科二病区", 2), org(20, "内科一病区", 1)));
        // Department 10 is linked to ward 21 first and then ward 20; the loaded ward list must
        // still come back as 20, 21.
        OrgSQLManager.saveDeptOrgs(json("[{id:1,orgId:21,rid:10},{id:2,orgId:20,rid:10}]",
                new TypeToken<List<DeptOrgEntity>>() {}));
    }

    private static ContactEntity staff(int id, String name, String phone, String shortPhone, int type, int subType) {
        ContactEntity c = new ContactEntity(id, name);
        c.setPhone(phone);
        c.setShortPhone(shortPhone);
        // With the single-digit ids used here, id 1 gives kw_1001 and id 3 gives kw_1003.
        c.setImAccount("kw_100" + id);
        c.setType(type);
        c.setSubType(subType);
        return c;
    }

    private static OrganizationEntity org(int id, String name, int sort) {
        OrganizationEntity o = new OrganizationEntity(id, name);
        o.setSort(sort);
        return o;
    }

    /**
     * The TypeToken keeps the generic list type, so Gson builds entity objects rather than generic
     * maps.
     */
    private static <T> T json(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * The expected lists are Arrays.<Object>asList of Integer values, so equality needs each getId
     * value to box to an equal Integer.
     */
    private static List<Object> ids(List<? extends Contact> list) {
        List<Object> ids = new ArrayList<>();
        for (Contact c : list) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void freshDatabaseHasEveryCacheTable() {
        // Reads every table name from sqlite_master. containsAll lets the schema hold extra
        // tables, and the set's text labels a failure.
        Cursor c = BaseDao.getInstance().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        HashSet<String> tables = new HashSet<>();
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("tab_contacts", "tab_staff", "tab_dept_staff",
                "tab_org_staff", "tab_department", "tab_organization", "tab_dept_org", "tab_office", "tab_telephone",
                "tab_groups")));
    }

    @Test
    public void departmentStaffComeThroughTheLinkRowsWithAllFields() {
        // A null filter returns all staff of department 10, in the order 1, 3.
        List<ContactEntity> internal = StaffDao.queryContactsByDept(10, null);
        assertEquals(Arrays.<Object>asList(1, 3), ids(internal));
        // Index 1 is 王强 (id 3), and checking all six fields shows each stored column is read back.
        ContactEntity wang = internal.get(1);
        assertEquals(Arrays.<Object>asList("王强", "13800000003", "6603", "kw_1003", 1, 3), Arrays.<Object>asList(wang.getName(),
                wang.getPhone(), wang.getShortPhone(), wang.getImAccount(), wang.getType(), wang.getSubType()));
        // The name filter 王 narrows department 10 from staff 1 and 3 down to staff 3.
        assertEquals(Arrays.<Object>asList(3), ids(StaffDao.queryContactsByDept(10, "王")));
    }

    @Test
    public void staffSearchMatchesNamePhoneOrShortPhone() {
        // Each query hits one field only: 李 matches id 2's name, 00003 is part of id 3's phone
        // 13800000003, and 6601 is id 1's short phone.
        assertEquals(Arrays.<Object>asList(2), ids(StaffDao.searchContacts("李")));
        assertEquals(Arrays.<Object>asList(3), ids(StaffDao.searchContacts("00003")));
        assertEquals(Arrays.<Object>asList(1), ids(StaffDao.searchContacts("6601")));
    }

    @Test
    public void departmentsAndWardsComeSortedWithTheirStaff() {
        List<OrganizationEntity> depts = OrgSQLManager.loadDepartments(true);
        assertEquals(Arrays.<Object>asList(10, 11), ids(depts));
        // org() never sets a type, so type 0 with item type 6 for departments, and type 1 with
        // item type 5 for wards, come from the load.
        assertEquals(Arrays.asList(0, 6), Arrays.asList(depts.get(0).getType(), depts.get(0).getItemType()));
        // Loading with true fills staff lists, and department 10 carries staff 1 and 3 through its
        // link rows.
        assertEquals(Arrays.<Object>asList(1, 3), ids(depts.get(0).getStaffList()));
        List<OrganizationEntity> wards = OrgSQLManager.loadOrganizations(true);
        assertEquals(Arrays.<Object>asList(20, 21), ids(wards));
        assertEquals(Arrays.asList(1, 5), Arrays.asList(wards.get(0).getType(), wards.get(0).getItemType()));
        // Ward 20 carries staff 2 through the single org-staff link.
        assertEquals(Arrays.<Object>asList(2), ids(wards.get(0).getStaffList()));
    }

    @Test
    public void departmentEntriesCarryTheirWards() {
        List<DepartmentEntity> depts = OrgSQLManager.loadDepartmentEntities();
        assertEquals(Arrays.<Object>asList(10, 11), ids(depts));
        // Department 10's wards come back as 20, 21 even though the links were saved with 21
        // first.
        assertEquals(Arrays.<Object>asList(20, 21), ids(depts.get(0).getOrgList()));
    }

    @Test
    public void groupsAreFoundByTeamNoAndSearchedByTypeAndName() {
        // searchGroups with 0 returns both groups and with 2 only the group built with 2 as its
        // third argument, so 0 acts as no type filter here.
        GroupEntity team = new GroupEntity(1, "内科交流群", 1, 10);
        team.setNo("100001");
        GroupEntity discussion = new GroupEntity(2, "内科讨论组", 2, 10);
        discussion.setNo("100002");
        GroupSQLManager.saveGroups(Arrays.asList(team, discussion));
        assertEquals("内科交流群", GroupSQLManager.findGroupByNo("100001").getName());
        // A group number that was never saved gives null.
        assertNull(GroupSQLManager.findGroupByNo("999"));
        assertEquals(Arrays.<Object>asList(1, 2), ids(GroupSQLManager.searchGroups(0, "内科")));
        assertEquals(Arrays.<Object>asList(2), ids(GroupSQLManager.searchGroups(2, "内科")));
    }

    @Test
    public void friendsAreFilteredByTypeNameAndImAccount() {
        // No phones are set, and the two friends differ in type: 1 for the doctor and 2 for the
        // nurse.
        ContactEntity doctor = staff(2, "李娜", null, null, 1, 0);
        ContactEntity nurse = staff(3, "王强", null, null, 2, 0);
        ContactDao.insertAll(Arrays.asList(doctor, nurse));
        // Type 0 returns both friends in id order, while type 2 returns only the nurse.
        assertEquals(Arrays.<Object>asList(2, 3), ids(ContactDao.queryByType(0)));
        assertEquals(Arrays.<Object>asList(3), ids(ContactDao.queryByType(2)));
        assertEquals(Arrays.<Object>asList(2), ids(ContactDao.queryByName(0, "李")));
        // kw_1003 is the account staff() derived from id 3.
        assertEquals("王强", ContactDao.queryByImAccount("kw_1003").getName());
        assertNull(ContactDao.queryByImAccount("kw_9999"));
    }

    @Test
    public void reloadFirstEmptiesTheTables() {
        // The clear methods return deleted row counts: 3 seeded staff, then 2 departments.
        assertEquals(3, StaffDao.clearStaff());
        assertEquals(0, StaffDao.queryAllContacts().size());
        // After only the staff rows are cleared, the department 10 query finds nobody, though the
        // test never cleared the dept-staff link rows itself.
        assertEquals(0, StaffDao.queryContactsByDept(10, null).size());
        assertEquals(2, OrgSQLManager.clearDepartments());
        // Loading with false skips staff lists; it returns nothing once the departments are
        // cleared.
        assertEquals(0, OrgSQLManager.loadDepartments(false).size());
    }
}
