/*
 * Drives SelectContactActivity as the group member screen would open it, after a sign-in with
 * contact sync. The options carry list type 8, the filter that drops contacts without an IM
 * account, and a lock on kw_1002. The test taps names, the hospital and a department, switches to
 * the department view, then searches, and finally reads the result the picker finishes with. The
 * ContactScreens helpers find shown text and let the main looper settle, so each step relies on
 * the previous screen having finished loading.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.im.ui.ContactScreens.next;
import static com.zenrolix.kangwu.im.ui.ContactScreens.settle;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.signInAndSync;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tapId;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.filter.ContactEmptyImFilter;
import com.zenrolix.kangwu.im.filter.ContactImAccountFilter;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The contact picker as the group member screen opens it, and its selection rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SelectContactJobsTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void emptyCache() throws Exception {
        // Each test starts from a new contact cache, so rows synced in another test don't change
        // what the picker lists.
        CacheDb.fresh();
    }

    @Test
    public void pickerWalksDepartmentsWardsAndSearchThenReturnsTheChosen() throws Exception {
        MainActivity main = signInAndSync("zhangwei");
        ContactSelectOption option = new ContactSelectOption();
        option.listType = 8;
        option.contactFilter = new ContactEmptyImFilter();
        option.contactDisableFilter = new ContactImAccountFilter(new ArrayList<>(Collections.singletonList("kw_1002")));
        // The request code 10007 is only passed through; the test reads the result from the
        // picker's shadow.
        SelectContactActivity.start(main, option, 10007);
        SelectContactActivity picker = next(SelectContactActivity.class);
        Button confirm = (Button) picker.findViewById(com.zenrolix.kangwu.medicalassistant.R.id.btn_confirm);

        tap(picker, "王强");
        tap(picker, "李娜");
        // Both taps have run, yet the count is 1: 王强 is selected, while 李娜 (account kw_1002) is
        // locked by the disable filter and adds nothing.
        assertEquals("确定(1)", confirm.getText().toString());
        tap(picker, "宁乡市人民医院");
        tap(picker, "外科");
        tapId(picker, R.id.itv_custom_more);
        // In the 外科 list, the title bar's more button raises the count from 1 to 2 before going
        // back to the top list.
        assertEquals("确定(2)", confirm.getText().toString());
        picker.onBackPressed();
        settle();
        tapId(picker, R.id.itv_custom_more);
        // The same title bar button on the top list offers 科室模式, and that view must list the ward
        // 外科一病区.
        tap(picker, "科室模式");
        shown(picker, "外科一病区");
        picker.onBackPressed();
        settle();
        ((EditText) picker.findViewById(com.zenrolix.kangwu.medicalassistant.R.id.edt_search)).setText("张");
        tap(picker, "张伟");
        screenshot(picker, "contact-picker");
        confirm.performClick();
        settle();

        // Confirming finishes the picker with RESULT_OK and the chosen contacts as the
        // selected_contacts parcelable list.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<Contact> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_contacts");
        List<String> names = new ArrayList<>();
        for (Contact contact : chosen) {
            names.add(contact.getName());
        }
        // The names come back as 张伟, 王强, 赵敏, not in the order they were tapped (王强 was first).
        assertEquals(Arrays.asList("张伟", "王强", "赵敏"), names);
    }
}
