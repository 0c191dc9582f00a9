/*
 * Drives the address book tab after sign-in. It checks the contact sync that fills the local
 * cache, the tab's fixed rows and friend letters, the blacklist page, adding a friend by phone
 * search, and the hospital directory with its message and office phone shortcuts. It also checks
 * local search and the scan-code callback that routes to a contact's details. Screens are pushed
 * as fragments on the main activity, and topFragment identifies which one is showing. Each test
 * starts from a new contact cache.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.ContactScreens.find;
import static com.zenrolix.kangwu.im.ui.ContactScreens.openAddressBook;
import static com.zenrolix.kangwu.im.ui.ContactScreens.settle;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tapId;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.database.GroupSQLManager;
import com.zenrolix.kangwu.im.database.OfficeDao;
import com.zenrolix.kangwu.im.database.OrgSQLManager;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.departments.DeptAddressBookDelegate;
import com.zenrolix.kangwu.im.ui.contacts.officephone.OfficePhoneDelegate;
import com.zenrolix.kangwu.im.ui.search.SearchContactDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ImBackend;

/** The address book from the tab bar: sync, the tab, the hospital directory, search and scan routing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AddressBookJobsTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void emptyCache() throws Exception {
        CacheDb.fresh();
    }

    @Test
    public void signInSyncsTheHospitalFriendsAndGroupsIntoTheCache() throws Exception {
        openAddressBook("zhangwei");
        // Sync runs in the background, so the test waits until two contacts of type 2 and one
        // group are cached before reading the other tables.
        waitUntil(() -> ContactDao.queryByType(2).size() == 2 && GroupSQLManager.loadGroups().size() == 1);
        assertEquals(4, StaffDao.queryAllContacts().size());
        assertEquals(2, OrgSQLManager.loadDepartments(false).size());
        assertEquals("内科", OfficeDao.queryAllOffices().get(0).getName());
        // The first office is 内科, and it carries two phone numbers.
        assertEquals(2, OfficeDao.queryAllOffices().get(0).getPhoneList().size());
    }

    @Test
    public void addressBookTabShowsFixedRowsFriendsByInitialAndTheBlacklist() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        // 赵敏 is blacklisted before the tab is checked, so the blacklist page below has an entry.
        ImBackend.addToBlacklist("kw_1001", "kw_1004");
        // The fixed rows come first, then each letter header with its friends: L with 李娜, W with
        // 王强.
        for (String row : new String[]{"新的朋友", "宁乡市人民医院", "我的群组", "我的患者", "黑名单", "L", "李娜", "W", "王强"}) {
            shown(main, row);
        }
        screenshot(main, "address-book");
        tap(main, "黑名单");
        shown(main, "赵敏");
        // find returns null when the text is on no shown view, which proves the blacklist page
        // lists only blacklisted contacts.
        assertNull(find(main.getWindow().getDecorView(), "李娜"));
        main.onBackPressed();
        settle();

        tapId(main, com.zenrolix.kangwu.R.id.itv_custom_more);
        tap(main, "添加好友");
        assertTrue(topFragment(main) instanceof SearchContactDelegate);
        // Searching by 赵敏's phone number in the add-friend page finds her, and tapping her opens
        // her details.
        search(main, "13800001004");
        tap(main, "赵敏");
        assertTrue(topFragment(main) instanceof ContactDetailsDelegate);
    }

    @Test
    public void hospitalDirectoryListsDepartmentsStaffAndDialsAnOfficePhone() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        tap(main, "宁乡市人民医院");
        tap(main, "外科");
        assertTrue(topFragment(main) instanceof DeptAddressBookDelegate);
        shown(main, "赵敏");
        // The message icon in 赵敏's row opens her chat, so the last session recorded is
        // P2P:kw_1004.
        tapInRow(main, "赵敏", R.id.itv_message);
        assertEquals("P2P:kw_1004", NimUIKit.openedSessions.get(NimUIKit.openedSessions.size() - 1));
        main.onBackPressed();
        settle();

        tap(main, "固定电话");
        assertTrue(topFragment(main) instanceof OfficePhoneDelegate);
        tapInRow(main, "内科", R.id.itv_fixed_phone);
        tap(main, "内科护士站:0731-8800101");
        Intent dial = shadowOf(main).getNextStartedActivity();
        // Office numbers use ACTION_DIAL, which opens the dialer and needs no call permission,
        // unlike the direct call on the details page.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0731-8800101", dial.getDataString());
    }

    @Test
    public void localSearchFindsCachedContactsAndOpensTheirDetails() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        tap(main, "搜索");
        search(main, "赵");
        tap(main, "赵敏");
        assertTrue(topFragment(main) instanceof ContactDetailsDelegate);
        shown(main, "康务号:KW1004");
    }

    /**
     * Sets the text, then fires the keyboard's search action, since the search runs on that action
     * and not on typing; settle lets the results show.
     */
    private static void search(MainActivity main, String key) throws Exception {
        EditText field = (EditText) main.findViewById(R.id.edt_search);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void scannedContactCodeOpensThatContactsDetails() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        // The scan callback receives a contact code for kw_1004 and must route straight to that
        // contact's details.
        CallbackManager.getInstance().get(CallbackType.ON_SCAN_CODE).accept("contact:kw_1004");
        settle();
        shown(main, "康务号:KW1004");
        assertTrue(topFragment(main) instanceof ContactDetailsDelegate);
    }
}
