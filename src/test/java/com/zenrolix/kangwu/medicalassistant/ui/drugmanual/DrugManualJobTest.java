/*
 * Drives the drug manual reached from the personal grid. It checks the three tab titles and waits
 * for the first tab's directory to load. It walks from a nested directory to one of its drug lists
 * and then to a drug's details. Finally it backs out and runs a drug search from the toolbar. Each
 * step re-reads the top fragment's view, because every tap pushes a new page, and waits on list
 * texts because loading is asynchronous.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.tapRow;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.search.DrugSearchDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job: the drug manual from the personal grid (entry 5), its directories, drugs and drug search. */
@RunWith(RobolectricTestRunner.class)
public class DrugManualJobTest {
    static {
        AppTestSupport.init();
    }

    /**
     * page can be any page root, such as a pager child or the top fragment's view.
     */
    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    @Test
    public void browsesTheDirectoriesToADrugAndSearchesDrugs() throws Exception {
        MainActivity main = openEntry("zhangwei", 5);
        View manual = topFragment(main).getView();
        TabLayout tabs = (TabLayout) manual.findViewById(R.id.tab_layout);
        // The three tab titles are joined with spaces so they can be compared in one assertion.
        assertEquals("西药 中成药 中药材", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        ViewPager pager = (ViewPager) manual.findViewById(R.id.view_pager);
        // The pager's first child is taken as the page of the first tab.
        RecyclerView directory = list(pager.getChildAt(0));
        waitUntil(() -> texts(directory).size() == 3);
        assertEquals(Arrays.asList("抗感染药", "心血管用药", "抗微生物药"), texts(directory));
        screenshot(main, "drug-manual");
        tabs.getTabAt(1).select();
        // Selecting the second tab loads its own directory. texts(pager) searches every page held
        // by the pager, so the loaded text is found without picking out that page.
        waitUntil(() -> texts(pager).contains("解表剂"));
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 is "抗微生物药", which has subdirectories.
        tapRow(directory, 2); // a nested directory opens another list, titled
        assertTrue(topFragment(main) instanceof DrugDirectoryListDelegate);
        RecyclerView nested = list(topFragment(main).getView());
        waitUntil(() -> texts(nested).contains("抗真菌药"));
        // The nested list's page shows the parent directory name as its title.
        assertTrue(texts(topFragment(main).getView()).contains("抗微生物药"));
        tapRow(nested, 0); // a leaf opens its drugs
        assertTrue(topFragment(main) instanceof DrugListDelegate);
        RecyclerView drugs = list(topFragment(main).getView());
        waitUntil(() -> texts(drugs).size() == 2);
        // Each drug row gives two texts, its name line and its maker, so a size of 2 means exactly
        // one drug.
        assertEquals(Arrays.asList("大扶康--氟康唑胶囊", "康武制药"), texts(drugs));
        tapRow(drugs, 0);
        assertTrue(topFragment(main) instanceof DetailsDisplayDelegate);
        List<String> details = texts(topFragment(main).getView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList("氟康唑胶囊", "【通用名】", "【商品名】", "大扶康", "【规格】", "50mg*6粒")));
        screenshot(main, "drug-details");

        main.onBackPressed();
        main.onBackPressed();
        // Three back presses leave the details, the drug list and the nested directory, so the
        // manual is on top again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        topFragment(main).getView().findViewById(R.id.itv_custom_more).performClick(); // toolbar search
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof DrugSearchDelegate);
        View search = topFragment(main).getView();
        ((EditText) search.findViewById(R.id.edt_search)).setText("硝苯");
        search.findViewById(R.id.tv_search).performClick();
        // As in the drug list, one result gives two texts.
        waitUntil(() -> texts(list(search)).size() == 2);
        assertEquals(Arrays.asList("拜新同--硝苯地平缓释片", "康武制药"), texts(list(search)));
        tapRow(list(search), 0);
        // The tapped result opens that drug's details, which show its specification.
        assertTrue(texts(topFragment(main).getView()).contains("30mg*7片"));
    }
}
