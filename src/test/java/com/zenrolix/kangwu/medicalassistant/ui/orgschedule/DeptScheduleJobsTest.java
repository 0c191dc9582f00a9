/*
 * Checks the department schedule pages of grid entry 6; each test signs in with the contact cache
 * filled and picks one tab of the bottom bar. The helpers find views by what they show: the dialog
 * row holding a text, the shown schedule grid with its SchedulePreviewAdapter, the shown pie
 * legend and the texts of the latest popup. todayCell scrolls the grid to today's row and forces a
 * layout so a staff cell can be tapped. The edit test then sends a summary over IM and expects the
 * preview tab to show the changed day.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.ContactScreens.settle;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.delegates.bottom.BaseBottomDelegate;
import com.zenrolix.kangwu.im.ui.ContactScreens;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit.EditScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview.SchedulePreviewAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting.ShiftEditDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Jobs of the department schedules (personal grid entry 6): my schedule, statistics, preview, editing, shift settings. */
@RunWith(RobolectricTestRunner.class)
public class DeptScheduleJobsTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Read once when the class loads; grid rows run one per day from the 1st.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DATE);

    /** Signs in (contact cache filled), opens entry 6 and shows the tab. */
    private static MainActivity open(String user, int tab) throws Exception {
        MainActivity main = ContactScreens.signInAndSync(user);
        PersonalGrid.openEntry(main, 6);
        // Lets the entry open fully before its tab is chosen.
        settle();
        ((BaseBottomDelegate) topFragment(main)).selectTab(tab);
        settle();
        return main;
    }

    private static String popupTexts() {
        // Joins the latest popup's texts with spaces, so a time such as 08:00 can be looked for in
        // one string.
        return String.join(" ", PersonalGrid.texts(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    /** Taps the row that shows the text in the dialog shown last. */
    private static void tapInDialog(String text) throws Exception {
        View view = ContactScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Climbs from the text view to the view directly inside the RecyclerView, the row that
        // takes the click; with no RecyclerView above it the climb fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The grid's staff cell of this uid on today's row (days x staff, preview and edit tabs). */
    private static View todayCell(MainActivity main, int uid) throws Exception {
        // Searches the whole window, since the grid sits inside a tab page rather than in the top
        // fragment's own view.
        final RecyclerView content = findContent(main.getWindow().getDecorView());
        // The row index is the day minus one, so the 15th is row 14.
        content.scrollToPosition(TODAY - 1);
        settle();
        // A measure and layout pass at the current size binds the row scrolled to;
        // findViewByPosition only returns rows that are laid out.
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
        // uid serves as the view id of that staff member's cell inside the day row.
        return content.getLayoutManager().findViewByPosition(TODAY - 1).findViewById(uid);
    }

    private static RecyclerView findContent(View view) {
        // Only a shown grid counts, so a grid of another tab with the same adapter type is
        // skipped.
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof SchedulePreviewAdapter) {
            return (RecyclerView) view;
        }
        // Depth-first, returning the first match in child order, or null when there is none.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findContent(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the legend below the pie lists these labels and counts. */
    private static void legend(MainActivity main, String expected) throws Exception {
        try {
            // Runs of whitespace collapse to one space, so a label and its count on separate views
            // compare as label, space, count.
            waitUntil(() -> String.join(" ", PersonalGrid.texts(shownLegend(main.getWindow().getDecorView()))).replaceAll("\\s+", " ").trim().equals(expected));
        } catch (AssertionError e) {
            // On time-out the same text is asserted against the expected one, so the failure shows
            // both strings instead of a bare time-out.
            assertEquals(expected, String.join(" ", PersonalGrid.texts(shownLegend(main.getWindow().getDecorView()))).replaceAll("\\s+", " ").trim());
        }
    }

    private static View shownLegend(View view) {
        // The first shown ll_legend in depth-first order; a hidden tab's legend is passed over.
        if (view.getId() == R.id.ll_legend && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shownLegend(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mySchedule_monthCalendarFromSunday_dayShowsShiftTimes() throws Exception {
        MainActivity main = open("zhangwei", 0);
        // Finds the cell showing 01, the 1st of the month, and climbs to its row in the calendar
        // grid.
        View first = shown(main, "01");
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView calendar = (RecyclerView) first.getParent();
        // Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so the 1st sits at position 7 + 3
        // = 10.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        // 7 week-day titles from Sunday, then one filler cell per day before the 1st
        assertEquals(7 + cal.get(Calendar.DAY_OF_WEEK) - 1, calendar.getChildAdapterPosition(first));
        assertTrue(PersonalGrid.texts(calendar.getChildAt(0)).contains("日"));
        // Tapping today opens a popup listing the day's shift times.
        tap(main, "今天");
        assertTrue(popupTexts(), popupTexts().contains("08:00"));
    }

    @Test
    public void statistics_pieCountsShifts_allOrOneStaff() throws Exception {
        MainActivity main = open("wangqiang", 1);
        // wangqiang first sees the counts of all staff; picking 张伟 in the dialog narrows them to
        // that person.
        legend(main, "白班 4 夜班 1");
        ContactScreens.tapId(main, R.id.tv_name);
        tapInDialog("张伟");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        legend(main, "白班 2 夜班 1");
    }

    @Test
    public void preview_cellShowsShiftTimes() throws Exception {
        MainActivity main = open("wangqiang", 2);
        // On the preview tab a cell tap opens the popup with the day's shift times.
        todayCell(main, 1001).performClick();
        settle();
        assertTrue(popupTexts(), popupTexts().contains("08:00"));
    }

    @Test
    public void editSchedule_changedDaySaved_summaryToPickedContact_tabsReload() throws Exception {
        MainActivity main = open("wangqiang", 3);
        // On the edit tab the same cell opens the editor for that day.
        todayCell(main, 1001).performClick();
        settle();
        assertTrue(topFragment(main) instanceof EditScheduleDelegate);
        tap(main, "夜班");                                       // today: 夜班 +1
        ContactScreens.tapInRow(main, "白班", R.id.tv_delete);    // 白班 -1
        tap(main, "白班");                                       // 白班 back to 0: not sent
        // Ticks the reminder, then picks 张伟 under 我的好友 through the more button as the receiver.
        ContactScreens.tapId(main, R.id.chk_remind);
        ContactScreens.tapId(main, R.id.itv_more);
        tap(main, "我的好友");
        tap(main, "张伟");
        ContactScreens.tapId(main, R.id.btn_confirm);
        // Reads the IM messages between kw_1003 and kw_1001: exactly one, naming 张伟 and the added
        // 夜班.
        java.util.List<standin.ImBackend.Message> sent = standin.ImBackend.getMessages("kw_1003", "kw_1001", 0);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).content, sent.get(0).content.contains("张伟") && sent.get(0).content.contains("夜班"));
        main.onBackPressed();                                   // the update broadcast reloads the tabs
        settle();
        // Waits briefly and drains again, so the reload the broadcast starts has finished before
        // the preview tab is read.
        Thread.sleep(600);
        settle();
        ((BaseBottomDelegate) topFragment(main)).selectTab(2);
        settle();
        todayCell(main, 1001).performClick();                   // one cell: both shifts of the day
        settle();
        // The day keeps its 白班 and gains 夜班, so the popup must hold a time from each.
        assertTrue(popupTexts(), popupTexts().contains("08:00") && popupTexts().contains("17:30"));
    }

    @Test
    public void shiftSettings_addShiftWithNextDayTime_thenDeleteIt() throws Exception {
        MainActivity main = open("wangqiang", 4);
        // The settings list shows the existing shift with its next-day end before anything is
        // added.
        shown(main, "(17:30-次日08:00)");
        ContactScreens.tapId(main, R.id.itv_plus);
        assertTrue(topFragment(main) instanceof ShiftEditDelegate);
        tap(main, "班次名称");
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_item_value)).setText("急诊班");
        // Saves the name and returns to the shift editor.
        ContactScreens.tapId(main, R.id.itv_custom_more);
        tap(main, "班次时间");
        // Opens the time dialog; only the next-day end box is changed, and the other fields keep
        // what the dialog shows.
        ContactScreens.tapId(main, R.id.tv_added_time);
        Dialog times = ShadowDialog.getLatestDialog();
        ((CheckBox) times.findViewById(R.id.chk_tomorrow_end)).setChecked(true);
        times.findViewById(R.id.btn_confirm).performClick();
        settle();
        // Confirms the times, then the shift is saved.
        tap(main, "确定");
        tap(main, "保存");
        shown(main, "急诊班");
        shown(main, "(12:00-次日12:00)");                       // end past 24:00 is next day
        // Edit mode gives each row a delete button.
        ContactScreens.tapId(main, R.id.itv_edit);
        ContactScreens.tapInRow(main, "急诊班", R.id.iv_delete);
        // Confirms the delete prompt.
        ContactScreens.confirm();
        // Waits until no view in the window shows the name, then checks that the other shifts are
        // still listed.
        waitUntil(() -> ContactScreens.find(main.getWindow().getDecorView(), "急诊班") == null);
        shown(main, "夜班");
    }
}
