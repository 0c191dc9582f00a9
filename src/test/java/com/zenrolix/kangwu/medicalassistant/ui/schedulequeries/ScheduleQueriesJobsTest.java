/*
 * Robolectric tests for the schedule queries page opened from personal grid entry 1. They use the
 * ContactScreens helpers to find, wait for and tap views by their text. open signs in with
 * contacts synced and opens the entry, and pickTime sets the hour wheel through
 * StaffManageJobsTest's turn helper before confirming. One test picks a ward and a time, checks
 * who is on duty and the shift popup's times, and checks that a name opens contact details. The
 * other searches by name, checks that a search with no match clears the list, and opens one
 * person's seven-day schedule.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.ContactScreens.settle;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.ui.ContactScreens;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Jobs of the schedule queries (personal grid entry 1): who is on duty at a time, schedule search. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleQueriesJobsTest {
    static {
        // Runs once when the class loads so the shared setup is done before signing in.
        AppTestSupport.init();
    }

    /**
     * Signs in through ContactScreens.signInAndSync, opens grid entry 1 and settles before
     * returning.
     */
    private static MainActivity open() throws Exception {
        MainActivity main = ContactScreens.signInAndSync("zhangwei");
        PersonalGrid.openEntry(main, 1);
        settle();
        return main;
    }

    /**
     * Joins the visible texts of the latest popup window with spaces, so one contains check can
     * search all of them.
     */
    private static String popupTexts() {
        return String.join(" ", PersonalGrid.texts(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    /** Turns the time picker's wheels to the hour (minute 0) and confirms. */
    private static void pickTime(MainActivity main, int hour) throws Exception {
        ContactScreens.tapId(main, R.id.tv_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView hours = dialog.findViewById(R.id.wv_hour);
        // The wheel is turned by the wanted hour minus the hour now selected; for example, with 14
        // selected and 9 wanted it is turned by -5.
        com.zenrolix.kangwu.medicalassistant.ui.staffmanage.StaffManageJobsTest.turn(hours, hour - Integer.parseInt((String) hours.getSelectedItem()));
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    @Test
    public void whoIsOnDuty_deptAtTime_nameOpensContact_shiftShowsTimes() throws Exception {
        MainActivity main = open();
        tap(main, "内科一病区");
        assertTrue(topFragment(main) instanceof ScheduleQueriesDelegate);
        pickTime(main, 9);
        shown(main, "王强");
        tap(main, "白班");
        // popupTexts is also passed as the message, so a failure shows what the popup held.
        assertTrue(popupTexts(), popupTexts().contains("08:00"));
        // The popup is dismissed so it does not cover the row tapped next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The tap lands on the name view inside that person's row, not on the row as a whole.
        ContactScreens.tapInRow(main, "张伟", R.id.tv_user_name);
        assertTrue(topFragment(main) instanceof ContactDetailsDelegate);
    }

    @Test
    public void scheduleSearch_personOpensSevenDays() throws Exception {
        MainActivity main = open();
        tap(main, "搜索");
        EditText search = topFragment(main).getView().findViewById(R.id.edt_search);
        search.setText("张");
        // The search runs through the keyboard's search action; no button is tapped.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shown(main, "张伟");
        // A name with no match must clear the earlier result; the wait ends once no view on the
        // screen shows the earlier name.
        search.setText("刘备");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> ContactScreens.find(main.getWindow().getDecorView(), "张伟") == null);
        search.setText("张");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        ContactScreens.touch(main, "张伟");
        assertTrue(topFragment(main) instanceof PersonalScheduleDelegate);
        shown(main, "白班");
        shown(main, "夜班");
        // Trimmed so surrounding whitespace in the label does not fail the comparison.
        assertEquals("内科", ((TextView) topFragment(main).getView().findViewById(R.id.tv_organization)).getText().toString().trim());
    }
}
