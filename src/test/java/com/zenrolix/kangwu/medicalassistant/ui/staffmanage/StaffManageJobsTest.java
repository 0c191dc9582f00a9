/*
 * Drives the staff-management screens end to end under Robolectric. Each test signs in through
 * open(), which lands on grid entry 12, and then moves between screens by tapping texts or ids,
 * checking which fragment is on top after each step. menu() reaches the overflow popup by reading
 * the newest root view from the window manager, because the popup lives in its own window and not
 * in the activity's. turn() fakes a finger drag on a WheelView. transfer() chains the transfer
 * screens so the two transfer tests differ only in the button pressed and the department chosen.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.ContactScreens.settle;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.ui.ContactScreens;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Jobs of staff management (personal grid entry 12, module "moduleInfo"): staff list, search, order, detail, titles, transfer. */
@RunWith(RobolectricTestRunner.class)
public class StaffManageJobsTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Signs in, syncs, opens grid entry 12 and lets pending work settle. The instanceof check
     * fails at once if the entry leads anywhere other than the staff list.
     */
    private static MainActivity open() throws Exception {
        MainActivity main = ContactScreens.signInAndSync("wangqiang");
        PersonalGrid.openEntry(main, 12);
        settle();
        assertTrue(topFragment(main) instanceof StaffManageDelegate);
        return main;
    }

    /** The views of the top window (the menu popup when one is shown). */
    @SuppressWarnings("unchecked")
    private static View topWindow() throws Exception {
        // WindowManagerGlobal is a hidden platform class, so its singleton and its mViews list of
        // root views are reached by reflection. The last root is the newest window, which is the
        // menu popup right after itv_more has been tapped.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return roots.get(roots.size() - 1);
    }

    /**
     * Opens the overflow menu and clicks one of its entries. findViewById on the activity would
     * not find the entry, because the entry sits in the popup's window.
     */
    private static void menu(MainActivity main, int entry) throws Exception {
        ContactScreens.tapId(main, R.id.itv_more);
        topWindow().findViewById(entry).performClick();
        settle();
    }

    /** Turns a wheel by a finger drag of whole items (positive: to later items). */
    public static void turn(WheelView wheel, int items) {
        // One item's drag distance is 16sp in pixels times 2.2. With a scaled density of 1,
        // items=3 moves the finger 16 * 2.2 * 3 = 105.6 px up from y=200, and a negative count
        // drags downward instead.
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.2f;
        long now = SystemClock.uptimeMillis();
        // The down, move and up events share one downTime and are 10 ms apart. The up lands where
        // the move ended, so the release adds no distance beyond the drag.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 200 - items * step, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 200 - items * step, 0));
    }

    /**
     * Joins every text in the staff list with spaces so that indexOf can compare the positions of
     * two names. The same string serves as the failure message in the order asserts.
     */
    private static String staffNames(MainActivity main) {
        return String.join(" ", PersonalGrid.texts(topFragment(main).getView().findViewById(R.id.recycler_view)));
    }

    @Test
    public void staffRows_searchOpensDetail() throws Exception {
        MainActivity main = open();
        shown(main, "王强");
        shown(main, "1.20");
        // This menu entry leads to the department user search screen, as the next assert requires.
        menu(main, R.id.itv_add_staff);
        assertTrue(topFragment(main) instanceof DeptUserSearchDelegate);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_search)).setText("李");
        // Setting the text alone runs no query; tv_search must be tapped before a result row
        // exists to be tapped.
        ContactScreens.tapId(main, R.id.tv_search);
        tap(main, "李娜");
        assertTrue(topFragment(main) instanceof StaffDetailInfoDelegate);
        shown(main, "护士/护师");
    }

    @Test
    public void staffOrderAndDuty_savedAndShownInList() throws Exception {
        MainActivity main = open();
        shown(main, "王强");
        // Checks the initial order of the first two staff members, which the swap below has to
        // reverse.
        assertTrue(staffNames(main), staffNames(main).indexOf("王强") < staffNames(main).indexOf("张伟"));
        menu(main, R.id.itv_staff_sort);
        assertTrue(topFragment(main) instanceof StaffSortingDelegate);
        // The sorting screen's adapter is taken directly, so its data can be reordered without
        // simulating a drag gesture.
        BaseQuickAdapter include = (BaseQuickAdapter) ((android.support.v7.widget.RecyclerView)
                topFragment(main).getView().findViewById(R.id.recycler_view)).getAdapter();
        Collections.swap(include.getData(), 0, 1);           // what a drag of the first name past the second leaves
        // notifyItemMoved keeps the RecyclerView in step with the swapped list, as a real drag
        // would.
        include.notifyItemMoved(0, 1);
        // On the sorting screen itv_more saves the order. The wait ends once saving has returned
        // to the staff list.
        ContactScreens.tapId(main, R.id.itv_more);
        waitUntil(() -> topFragment(main) instanceof StaffManageDelegate);
        // Leaving and reopening entry 12 reloads the list, so the final check reads the saved
        // order and not the locally swapped one.
        main.onBackPressed();
        settle();
        PersonalGrid.openEntry(main, 12);
        shown(main, "王强");
        assertTrue(staffNames(main), staffNames(main).indexOf("张伟") < staffNames(main).indexOf("王强"));
    }

    @Test
    public void staffDetail_ratioAndTitlesAddDelete() throws Exception {
        MainActivity main = open();
        tap(main, "张伟");
        assertTrue(topFragment(main) instanceof StaffDetailInfoDelegate);
        // The coefficient row opens an edit field. itv_custom_more saves it, after which the
        // detail must show 1.5.
        tap(main, "层级系数");
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_item_value)).setText("1.5");
        ContactScreens.tapId(main, R.id.itv_custom_more);
        shown(main, "1.5");
        tap(main, "职业/职称");
        assertTrue(topFragment(main) instanceof UserTechsDelegate);
        ContactScreens.tapInRow(main, "医师(主治医师)", R.id.tv_delete);   // one title per profession
        // Deletion can finish later than the tap, so the test waits until the row's text is gone
        // before adding a title.
        waitUntil(() -> ContactScreens.find(main.getWindow().getDecorView(), "医师(主治医师)") == null);
        ContactScreens.tapId(main, R.id.itv_add_title);
        // The title picker is a dialog outside the fragment's view tree, so it is fetched as the
        // latest dialog through ShadowDialog.
        Dialog titles = ShadowDialog.getLatestDialog();
        turn((WheelView) titles.findViewById(R.id.wv_org), 3);  // 医师 / 主任医师
        titles.findViewById(R.id.btn_confirm).performClick();
        settle();
        shown(main, "医师(主任医师)");
        // Finishing returns to the detail screen. There, profession and title are joined by a
        // slash instead of the parentheses used in the title list.
        tap(main, "完成");
        shown(main, "医师/主任医师");
    }

    /** Opens the transfer screen from 张伟's detail, sets both dates to today and picks the in-department. */
    private static void transfer(MainActivity main, int button, boolean otherDept) throws Exception {
        // Starts by tapping a name in the staff list, so callers must have that list on top.
        tap(main, "张伟");
        ContactScreens.tapId(main, button);
        // Only date rows present on the chosen form are set. Confirming the date dialog without
        // turning a wheel keeps today, so a temporary transfer gets equal start and end dates.
        for (String row : new String[] {"开始时间", "结束时间"}) {
            if (ContactScreens.find(main.getWindow().getDecorView(), row) != null) {
                tap(main, row);
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
                settle();
            }
        }
        // shown returns the label's view, and the arrow that opens the department choice is a
        // sibling inside the same parent row.
        View arrow = shown(main, "转入的部门/科室");
        ((View) arrow.getParent()).findViewById(R.id.icon_arrow).performClick();
        settle();
        assertTrue(topFragment(main) instanceof TransferInDeptSelectDelegate);
        ContactScreens.tapId(main, R.id.itv_add_dept);
        Dialog depts = ShadowDialog.getLatestDialog();
        // With otherDept false the wheel stays on its first entry. The overlap test relies on that
        // entry being the current department.
        if (otherDept) {
            turn((WheelView) depts.findViewById(R.id.wv_dept), 1);
        }
        depts.findViewById(R.id.btn_confirm).performClick();
        settle();
        // itv_custom_more confirms the chosen department and returns to the transfer form, where
        // btn_confirm submits it. Callers read the outcome from the latest toast.
        ContactScreens.tapId(main, R.id.itv_custom_more);
        assertTrue(topFragment(main) instanceof StaffTransferDelegate);
        ContactScreens.tapId(main, R.id.btn_confirm);
    }

    @Test
    public void formalTransfer_toOtherDept_accepted() throws Exception {
        MainActivity main = open();
        // A formal transfer to the second department must end in the success toast.
        transfer(main, R.id.btn_transfer, true);
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferChecks_sameDayTemporary_andOverlappingDept_refused() throws Exception {
        MainActivity main = open();
        transfer(main, R.id.btn_temp_transfer, true);
        assertEquals("临时调入的结束时间不能小于开始时间，请重新设置结束时间！", ShadowToast.getTextOfLatestToast());
        // The two back presses leave the transfer form and then the detail screen, returning to
        // the staff list that transfer() starts from.
        main.onBackPressed();
        settle();
        main.onBackPressed();
        settle();
        transfer(main, R.id.btn_transfer, false);
        assertEquals("调动科室与原科室重复！", ShadowToast.getTextOfLatestToast());
    }
}
