/*
 * Checks the medicare drug look-up as lina: a one-character search lists the matching drugs, a row
 * opens its details, and reopening the entry shows the searched drug as a record that runs the
 * search again. Each page is reached through the top fragment's recycler_view, fetched anew after
 * every navigation so it reads the current page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job: medicare payment look-up from the personal grid (entry 2). */
@RunWith(RobolectricTestRunner.class)
public class MedicareLookUpJobTest {
    static {
        AppTestSupport.init();
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void searchesShowsTheDrugAndKeepsItsName() throws Exception {
        MainActivity main = openEntry("lina", 2);
        assertTrue(topFragment(main) instanceof MedicarePaymentQueryDelegate);
        // The search field sits in the list's header, and tapping it opens the search page.
        list(main).findViewById(R.id.itv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = topFragment(main).getView();
        ((EditText) page.findViewById(R.id.edt_search)).setText("阿");
        page.findViewById(R.id.tv_search).performClick();
        // Results load later; two drugs with four texts each are expected, in this order.
        waitUntil(() -> list(main).getAdapter().getItemCount() >= 2);
        assertEquals(Arrays.asList("阿莫西林胶囊", "剂型：胶囊剂", "分类：甲类", "报销比例：100%",
                "阿奇霉素片", "剂型：片剂", "分类：乙类", "报销比例：80%"), texts(list(main)));
        screenshot(main, "medicare-search");

        // The tap at position 1 opens the details of the second drug listed.
        tapRow(list(main), 1);
        assertTrue(topFragment(main) instanceof DetailsDisplayDelegate);
        List<String> details = texts(topFragment(main).getView());
        // containsAll ignores order and any extra texts, so only these labels and values must
        // appear.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("阿奇霉素片", "英文名称", "Azithromycin Tablets", "报销比例", "80%", "备注", "限二线用药")));

        // Backs out of the pages that were opened, so the entry can be opened again from the
        // start.
        main.onBackPressed();
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openEntry(main, 2);
        assertTrue(texts(list(main)).contains("阿奇霉素片"));
        // The first row after the headers is the kept record.
        tapRow(list(main), ((BaseQuickAdapter) list(main).getAdapter()).getHeaderLayoutCount()); // the record reopens the search
        waitUntil(() -> texts(list(main)).contains("报销比例：80%"));
        // The search field holds the full drug name, not the one-character query typed first.
        assertEquals("阿奇霉素片", ((EditText) topFragment(main).getView().findViewById(R.id.edt_search)).getText().toString());
    }
}
