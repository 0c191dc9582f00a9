/*
 * Checks ChooseContactPresenter's selection rules with no screen. Contacts and departments are
 * built in memory, and a view stub records only the number the presenter passes to
 * updateConfirmButton. The options set up before each test drop contacts whose IM account is null
 * or empty and lock the one whose account is kw_2. markSelection applies these rules to a row list
 * in place, while select and deselect change the chosen set that getSelectedContacts returns.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.filter.ContactEmptyImFilter;
import com.zenrolix.kangwu.im.filter.ContactImAccountFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The picker's selection rules: filters, locked (disabled) members, departments as groups, one entry per contact. */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectionRulesTest {
    static {
        AppTestSupport.init();
    }

    private ChooseContactPresenter presenter;
    /**
     * The value -1 means no count has been reported yet; each updateConfirmButton call overwrites
     * it with the latest number.
     */
    private int shownCount = -1;

    @Before
    public void picker() {
        ContactSelectOption option = new ContactSelectOption();
        option.contactFilter = new ContactEmptyImFilter();
        // Contacts with account kw_2 stay listed but locked: the marking test expects staff 2 to
        // end as CHECKED_DISABLED.
        option.contactDisableFilter = new ContactImAccountFilter(new ArrayList<>(Collections.singletonList("kw_2")));
        presenter = new ChooseContactPresenter(RuntimeEnvironment.getApplication(), option);
        presenter.attachView(new ChooseContactContract.ContactView() {
            public void showContacts(List<? extends Contact> contacts, String keyword) { }
            public void updateConfirmButton(int selectedNum) { shownCount = selectedNum; }
            public void loadOperateContacts() { }
            public void toast(String msg) { }
            public void showLoading() { }
            public void hideLoading() { }
        });
    }

    /**
     * Builds a contact named after its id, carrying the IM account the filters judge; the accounts
     * null and "" are the ones the empty filter removes.
     */
    private static ContactEntity staff(int id, String imAccount) {
        ContactEntity c = new ContactEntity(id, "staff" + id, 2);
        c.setImAccount(imAccount);
        return c;
    }

    private static OrganizationEntity dept(int id, ContactEntity... members) {
        OrganizationEntity d = new OrganizationEntity(id, "dept" + id, 0, 6, 0);
        // The staff list is a new ArrayList, so markSelection can remove filtered members from it.
        d.setStaffList(new ArrayList<>(Arrays.asList(members)));
        return d;
    }

    @Test
    public void departmentSelectsItsUnlockedStaffOnceAndDeselectsThemAgain() {
        ContactEntity one = staff(1, "kw_1");
        OrganizationEntity dept = dept(10, one, staff(2, "kw_2"), staff(3, "kw_3"));
        presenter.markSelection(new ArrayList<>(Collections.singletonList(dept)));
        // Selecting the department adds its unlocked staff 1 and 3; selecting staff 1 again
        // doesn't add a second entry, so the count is 2 rather than 3.
        presenter.select(dept);
        presenter.select(one);
        assertEquals(2, shownCount);
        // The chosen contacts come back in department order: ids 1 then 3.
        assertEquals(Arrays.asList(1, 3), Arrays.asList(presenter.getSelectedContacts().get(0).getId(),
                presenter.getSelectedContacts().get(1).getId()));
        // Deselecting the department removes every member it added, and getSelectedContacts then
        // returns null rather than an empty list.
        presenter.deselect(dept);
        assertEquals(0, shownCount);
        assertNull(presenter.getSelectedContacts());
    }

    @Test
    public void markingDropsFilteredRowsLocksMembersAndChecksAGroupOnlyWhenAllAre() {
        ContactEntity chosen = staff(1, "kw_1");
        ContactEntity other = staff(3, "kw_3");
        // Staff 1 is chosen before marking, so it counts as selected when the departments are
        // judged.
        presenter.select(chosen);
        OrganizationEntity full = dept(10, chosen, staff(2, "kw_2"), staff(4, null));
        OrganizationEntity partial = dept(11, staff(5, "kw_1"), other);
        OrganizationEntity empty = dept(12, staff(6, ""));
        List<Contact> rows = new ArrayList<>(Arrays.asList(full, partial, empty, staff(7, null), other));
        // Trace: in full, staff 4 (null account) is dropped, leaving 1 (chosen) and 2 (locked), so
        // full is CHECKED; in partial, staff 3 is unchecked, so partial stays UNCHECKED; empty
        // loses its only member (account "") and is dropped; staff 7 (null) is dropped.
        presenter.markSelection(rows);

        // The row list is changed in place, keeping the order of the rows that survive.
        assertEquals(Arrays.asList(full, partial, other), rows);
        assertEquals(2, full.getStaffList().size());
        assertEquals(SelectionStatusEnum.CHECKED_DISABLED, full.getStaffList().get(1).getSelectedStatus());
        assertEquals(SelectionStatusEnum.CHECKED, full.getSelectedStatus());
        assertEquals(SelectionStatusEnum.UNCHECKED, partial.getSelectedStatus());
        assertEquals(SelectionStatusEnum.UNCHECKED, other.getSelectedStatus());
    }
}
