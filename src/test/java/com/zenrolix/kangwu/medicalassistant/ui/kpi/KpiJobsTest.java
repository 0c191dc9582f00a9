/*
 * Drives the performance calculation pages end to end under Robolectric, signed in as wangqiang.
 * The helpers open grid entry 13, fill in an amount and a four-day date range, confirm, and then
 * read the texts of the result list. Each step taps a view on the top fragment and then drains the
 * main looper, so later lookups see the page the tap led to; waitUntil covers lists that fill in
 * later. The tests check the split by shift count and by shift time, the per-staff detail, opening
 * and deleting history, the rules page and the form's refusals, with the expected numbers worked
 * from shifts and ratios as the inline formulas show.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.tapRow;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptOrgPickerDialog;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting.OrgShiftListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.staffmanage.StaffSortingDelegate;
import com.zenrolix.kangwu.ui.picker.PickerView;
import com.zenrolix.kangwu.ui.profilelist.ProfileItemEditorDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs: performance (KPI) calculation from the personal grid (entry 13), its result, staff detail, history, rules. */
@RunWith(RobolectricTestRunner.class)
public class KpiJobsTest {
    static {
        // Runs once when the class loads, before any test, since every test here depends on what
        // AppTestSupport.init sets up.
        AppTestSupport.init();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the page or dialog a tap opens is in place
        // before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(MainActivity main) {
        // Every lookup goes through the fragment on top of the stack, so after a navigation it
        // reads the new page, not the old one.
        return topFragment(main).getView();
    }

    private static void click(MainActivity main, int id) {
        page(main).findViewById(id).performClick();
        // Without draining here, the next topFragment call could still see the page from before
        // the tap.
        idle();
    }

    /** Picks a day in the date picker the row opens: today plus the given days. */
    private static void pickDate(MainActivity main, int row, int plusDays) {
        click(main, row);
        // The dialog opened last is the picker that the row just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar cal = Calendar.getInstance();
        // Calendar rolls over months and years, so 3 days from the 30th of a 31-day month gives
        // the 2nd of the next month; the wheels are indexed from zero: year minus 2000, Calendar's
        // already zero-based month, day minus one, so the 15th is index 14.
        cal.add(Calendar.DATE, plusDays);
        ((PickerView) dialog.findViewById(R.id.picker_year)).setCurrentItem(cal.get(Calendar.YEAR) - 2000);
        ((PickerView) dialog.findViewById(R.id.picker_month)).setCurrentItem(cal.get(Calendar.MONTH));
        ((PickerView) dialog.findViewById(R.id.picker_day)).setCurrentItem(cal.get(Calendar.DATE) - 1);
        // Confirming writes the picked day into the row, and the drain lets the form update before
        // the next step.
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static void enterAmount(MainActivity main, String amount) {
        // Tapping the amount row opens a separate editor page, and the assert checks that the tap
        // really navigated there.
        click(main, R.id.tv_total_value);
        assertTrue(topFragment(main) instanceof ProfileItemEditorDelegate);
        ((EditText) page(main).findViewById(R.id.edt_item_value)).setText(amount);
        // The editor's toolbar button saves the value and returns to the form when the value is
        // accepted; fillForm asserts that return, while the empty-value test relies on the editor
        // staying open.
        click(main, R.id.itv_custom_more);
    }

    /** Signs in as the head doctor, opens the KPI entry and fills the form: amount, today..today+3, by count. */
    private static MainActivity fillForm(String amount) throws Exception {
        // Signs in and opens entry 13 in one step, and the first page shown must be
        // KpiCalcDelegate.
        MainActivity main = openEntry("wangqiang", 13);
        assertTrue(topFragment(main) instanceof KpiCalcDelegate);
        final RecyclerView depts = (RecyclerView) page(main).findViewById(R.id.rv_department);
        // The source departments load later, so the form is filled only once both are listed; the
        // refusal test unchecks exactly these two.
        waitUntil(() -> depts.getAdapter() != null && depts.getAdapter().getItemCount() == 2);
        // A null amount leaves the total empty, which the refusal test needs in order to see the
        // first toast.
        if (amount != null) {
            enterAmount(main, amount);
            assertTrue(topFragment(main) instanceof KpiCalcDelegate);
        }
        // Begins today and ends three days on, so the range covers four days.
        pickDate(main, R.id.tv_begin_date_value, 0);
        pickDate(main, R.id.tv_end_date_value, 3);
        return main;
    }

    /** The views of the top window (a popup when one is shown). */
    @SuppressWarnings("unchecked")
    private static View topWindow() throws Exception {
        // Reads the window manager's private list of root views by reflection; a popup is added as
        // its own window, and the last root added is the topmost, so a shown popup is returned
        // ahead of the activity's window.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return roots.get(roots.size() - 1);
    }

    /** Taps the toolbar's more button and then the popup's entry. */
    private static void popupEntry(MainActivity main, int entry) throws Exception {
        click(main, R.id.itv_custom_more);
        // The popup's entry is looked up in the top window because it is not part of the
        // fragment's view tree.
        topWindow().findViewById(entry).performClick();
        idle();
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) page(main).findViewById(R.id.recycler_view);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data items, which leaves out header and footer views, unlike
        // getItemCount.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Confirms the form and waits for the result list with its totals row. */
    private static RecyclerView confirm(MainActivity main, int staff) throws Exception {
        click(main, R.id.btn_confirm);
        // The result shows one row per staff member plus the totals row, so 2 staff give 3 rows;
        // waiting on both the page and the count avoids reading a list that is still loading.
        waitUntil(() -> topFragment(main) instanceof KpiInfoDelegate && rows(list(main)) == staff + 1); // and the totals row
        return list(main);
    }

    @Test
    public void calculatesTheSplitFromTheDutiesAndOpensTheResult() throws Exception {
        MainActivity main = fillForm("870");
        assertEquals("870", ((TextView) page(main).findViewById(R.id.tv_total_value)).getText().toString());
        assertEquals("2026", ((TextView) page(main).findViewById(R.id.tv_begin_date_value)).getText().toString().substring(0, 4));
        assertEquals("医师", ((TextView) page(main).findViewById(R.id.tv_calc_profession)).getText().toString());
        // Chooses the split by shift count, the mode the expected numbers of this test use.
        click(main, R.id.rb_shift_count);
        screenshot(main, "kpi-calc");
        // The shift ratio row opens the shift list, and going back returns to the form unchanged.
        click(main, R.id.rl_shift_modulus);
        assertTrue(topFragment(main) instanceof OrgShiftListDelegate);
        main.onBackPressed();
        idle();
        click(main, R.id.rl_calc_staff);
        assertTrue(topFragment(main) instanceof StaffSortingDelegate);
        assertEquals("不参与绩效考核人员", ((TextView) page(main).findViewById(R.id.tv_exclude_staff)).getText().toString());
        // The tap is retried inside the wait because the organisation picker opens only once its
        // data has loaded.
        waitUntil(() -> {
            click(main, R.id.tv_org);
            return ShadowDialog.getLatestDialog() instanceof DeptOrgPickerDialog;
        });
        // Confirms the picker with its default selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // 内科(内科一病区)
        // Retried in the same way until the job dialog with its wv_tech wheel is shown.
        waitUntil(() -> {
            click(main, R.id.tv_job);
            return ShadowDialog.getLatestDialog().findViewById(R.id.wv_tech) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // 医师
        final RecyclerView taking = list(main);
        // Both staff of the picked department and job are listed before one of them is removed.
        waitUntil(() -> rows(taking) == 2);
        assertEquals(Arrays.asList("王强", "×", "张伟", "×"), texts(taking));
        // Tapping the delete mark of child 1 takes that person out of the calculation.
        taking.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        click(main, R.id.itv_more); // kpi/is_kpi, then back
        waitUntil(() -> topFragment(main) instanceof KpiCalcDelegate);

        // With one staff member the whole 870 goes to 王强 and the totals row repeats his line;
        // subList(4, 16) skips the texts before the column titles.
        RecyclerView result = confirm(main, 1);
        screenshot(main, "kpi-result");
        // count x shift ratio x level ratio: 王强 (内科 2 + 外科 1) x 1.0 x 1.5; 张伟 no longer takes part
        assertEquals(Arrays.asList("姓名", "班次数目", "出勤系数积", "金额", "王强", "3.000", "4.500", "870.000",
                "合计", "3.000", "4.500", "870.000"), texts(result).subList(4, 16));
    }

    @Test
    public void aStaffRowOpensTheDetailGroupedByDepartmentAndCampus() throws Exception {
        MainActivity main = fillForm("840");
        // Two staff take part this time, so the list holds three rows.
        RecyclerView result = confirm(main, 2);
        // Tap positions count the adapter's header views, so the first staff row sits at the
        // header count.
        int headers = ((BaseQuickAdapter) result.getAdapter()).getHeaderLayoutCount();
        tapRow(result, headers + 2); // the totals row opens nothing
        assertTrue(topFragment(main) instanceof KpiInfoDelegate);
        // headers + 1 is the second staff row, whose detail is checked below.
        tapRow(result, headers + 1);
        assertTrue(topFragment(main) instanceof StaffKpiDetailDelegate);
        // The detail list fills in later, with eight items in all.
        waitUntil(() -> list(main).getAdapter().getItemCount() == 8);
        screenshot(main, "kpi-staff-detail");
        // Amounts are proportional to the ratio products: 3.000 gives 300.000 and 1.500 gives
        // 150.000, so each ratio point is worth 100 of the 840 here.
        List<String> shown = texts(list(main));
        // removeAll drops every copy of the blanks and of the repeated column titles, leaving
        // names, the count title and the numbers to compare.
        shown.removeAll(Arrays.asList("", "班次", "班次系数", "层级系数", "出勤系数积", "金额"));
        // per department and campus: its name, the column title, the shift rows, the sums of ratio and amount
        assertEquals(Arrays.asList("内科(内科一病区)", "班次数目", "白班", "1.000", "2.000", "1.500", "3.000", "300.000", "合计", "3.000", "300.000",
                "外科(外科一病区)", "班次数目", "白班", "1.000", "1.000", "1.500", "1.500", "150.000", "合计", "1.500", "150.000"), shown);
    }

    @Test
    public void historyOpensAResultAndDeletesIt() throws Exception {
        MainActivity main = fillForm("870");
        // Leaving the result page returns to the form, whose toolbar popup holds the history
        // entry.
        confirm(main, 2);
        main.onBackPressed();
        idle();
        popupEntry(main, R.id.itv_history_record);
        assertTrue(topFragment(main) instanceof HistoryListDelegate);
        final RecyclerView history = list(main);
        waitUntil(() -> rows(history) == 1);
        List<String> row = texts(history);
        // The history row shows the amount as 870.0, not in the three-decimal form used on the
        // result page.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("870.0", "班次数目", "医师", "删除")));
        // Tapping the saved row opens its result page again.
        tapRow(history, 0);
        assertTrue(topFragment(main) instanceof KpiInfoDelegate);
        waitUntil(() -> texts(list(main)).contains("870.000"));
        main.onBackPressed();
        idle();
        // Deletes through the row's own delete view, using the history list reference taken before
        // the result page was opened.
        history.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(history) == 0);
        main.onBackPressed();
        idle();
        popupEntry(main, R.id.itv_history_record);
        // Waits briefly and drains the looper again, so the reopened list has finished loading
        // before it is counted as empty.
        Thread.sleep(300);
        idle();
        assertEquals(0, rows(list(main)));
    }

    @Test
    public void rulesShowTheThreeFormulas() throws Exception {
        // The rules need no filled form, so the entry is opened straight away.
        MainActivity main = openEntry("wangqiang", 13);
        popupEntry(main, R.id.itv_calc_details);
        assertTrue(topFragment(main) instanceof RuleDescDelegate);
        List<String> rules = texts(list(main));
        // Six texts: a title at each even position, each followed by one more text.
        assertEquals(6, rules.size());
        assertEquals(Arrays.asList("个人出勤系数额", "个人出勤系数积（按班次时间）", "个人出勤系数积（按班次数目）"),
                Arrays.asList(rules.get(0), rules.get(2), rules.get(4)));
    }

    @Test
    public void refusesAnEmptyAmountOrNoDepartmentAndSplitsByTimes() throws Exception {
        MainActivity main = fillForm(null);
        // Confirming with no amount is refused with a toast, and the form stays.
        click(main, R.id.btn_confirm);
        assertEquals("总出勤系数额必须大于0,请重新输入!", ShadowToast.getTextOfLatestToast());
        // An empty value is refused on the editor page, which stays open, so the text can be set
        // again right after.
        enterAmount(main, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page(main).findViewById(R.id.edt_item_value)).setText("8730");
        click(main, R.id.itv_custom_more);
        RecyclerView depts = (RecyclerView) page(main).findViewById(R.id.rv_department);
        // Each check toggles; both departments start checked, so these two taps leave none chosen.
        depts.getChildAt(0).findViewById(R.id.itv_check).performClick();
        depts.getChildAt(1).findViewById(R.id.itv_check).performClick();
        click(main, R.id.btn_confirm);
        assertEquals("绩效的来源部门科室未选择，请选择来源部门科室！", ShadowToast.getTextOfLatestToast());
        assertTrue(topFragment(main) instanceof KpiCalcDelegate);

        // Checks both again so the split can run.
        depts.getChildAt(0).findViewById(R.id.itv_check).performClick();
        depts.getChildAt(1).findViewById(R.id.itv_check).performClick();
        // Products sum to 87.300, so 8730 is spread at 100 per point: 张伟 gets 22.8 + 21.75 =
        // 44.55, giving 4455.000, and 王强 gets 42.75, giving 4275.000; hours are 9.5 x 2 + 14.5 =
        // 33.5 and 9.5 x 3 = 28.5.
        click(main, R.id.rb_shift_times);
        // hours x shift ratio x level ratio (夜班 has none): 张伟 9.5 x 2 x 1.2 + 14.5 x 1.5, 王强 9.5 x 3 x 1.5
        assertEquals(Arrays.asList("班次时间", "出勤系数积", "金额", "张伟", "33.500", "44.550", "4455.000", "王强", "28.500", "42.750", "4275.000",
                "合计", "62.000", "87.300", "8730.000"), texts(confirm(main, 2)).subList(5, 20));
    }
}
