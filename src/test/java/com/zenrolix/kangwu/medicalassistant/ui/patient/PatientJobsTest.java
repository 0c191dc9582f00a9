/*
 * Robolectric tests that drive the patients tab of the main screen. Each test signs in, opens the
 * tab by clicking the second-to-last item of the bottom bar, and waits for the list adapter to
 * reach an expected row count before checking texts. The first test checks the "mine" list and its
 * row avatar loaded from the server, then the switch to all patients (first page of 20), and a
 * search that pushes a separate query page. The second test checks that reaching the end of the
 * list loads exactly one more page of 3 rows, and that a later scroll only shows the no-more-data
 * toast.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job: patients, a tab of the main screen (my patients, all patients paged, search); and the paging rule. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {
    static {
        // Runs once when the class loads, before any test, so the shared app setup is done before
        // the first sign-in.
        AppTestSupport.init();
    }

    /** Signs in and taps the patients tab (the one before "我的"). */
    private static PatientDelegate openTab(MainActivity main) {
        // The bottom bar is taken as the last child of the top fragment's root view.
        ViewGroup root = (ViewGroup) topFragment(main).getView();
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // The personal tab is the last bar item (PersonalGrid.openEntry taps it), so the patients
        // tab is the one just before it.
        bar.getChildAt(bar.getChildCount() - 2).performClick();
        // Idling the main looper lets the tab switch's fragment transaction run before the child
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : topFragment(main).getChildFragmentManager().getFragments()) {
            // More than one tab fragment can be attached at once; the visibility check returns
            // only the delegate that is actually shown.
            if (f instanceof PatientDelegate && f.isVisible()) {
                return (PatientDelegate) f;
            }
        }
        throw new AssertionError("no patients tab");
    }

    /**
     * Counts the adapter's data items, not RecyclerView children, so off-screen rows and headers
     * do not change the number.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void listsMyAndAllPatientsAndSearches() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        View page = openTab(main).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The seeded "mine" list holds two patients; the wait polls until the server response has
        // filled the adapter.
        waitUntil(() -> rows(list) == 2);
        // texts walks the row views in layout order, so the first four strings belong to the first
        // row: name, ward, admission number and bed.
        assertEquals(Arrays.asList("刘洋", "内科一病区", "住院号：ZY2026001", "床号：01"), texts(list).subList(0, 4));
        // The search view stays hidden for the "mine" list and appears only after switching to all
        // patients.
        assertEquals(View.GONE, page.findViewById(R.id.searchV).getVisibility());
        ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.civ_avatar);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable // the seeded teal picture, from the server
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF009688);
        screenshot(main, "patients-mine");

        page.findViewById(R.id.tv_all_patient).performClick();
        // 20 rows is one full page of the all-patients list.
        waitUntil(() -> rows(list) == 20);
        assertEquals(View.VISIBLE, page.findViewById(R.id.searchV).getVisibility());
        ((SearchView) page.findViewById(R.id.searching)).setQuery("周杰", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof QueryPatientDelegate);
        RecyclerView found = (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
        // Exactly one seeded patient matches the query.
        waitUntil(() -> rows(found) == 1);
        assertEquals(Arrays.asList("周杰", "外科一病区", "住院号：ZY2026003", "床号：05"), texts(found).subList(0, 4));
        screenshot(main, "patients-search");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndThenSaysThereIsNoMore() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        openTab(main);
        PersonalGrid.openEntry(main, 10); // shows the personal tab, opens a page
        main.onBackPressed();
        // After onBackPressed the visible PatientDelegate has to be looked up again, so openTab is
        // called a second time.
        View page = openTab(main).getView(); // shown again
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        page.findViewById(R.id.tv_all_patient).performClick();
        waitUntil(() -> rows(list) == 20);
        // Scrolling to position 19, the last of 20 rows, and nudging by 10 pixels brings the list
        // to its end, which starts the load of the next page.
        list.scrollToPosition(19);
        list.scrollBy(0, 10);
        // 20 + 3 = 23: the second page holds 3 rows, fewer than a full page.
        waitUntil(() -> rows(list) == 23);
        // The pause and idle give any extra page request time to finish; a third load would show
        // the toast, so a null toast shows that only one load ran.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // page 2 only, not page 3 as well
        // Position 22 is the new last row; this time the load finds nothing, so the toast appears
        // and the count stays at 23.
        list.scrollToPosition(22);
        list.scrollBy(0, 10);
        waitUntil(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, rows(list));
    }
}
