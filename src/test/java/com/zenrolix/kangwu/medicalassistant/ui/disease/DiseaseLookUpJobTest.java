/*
 * Drives the disease look-up reached from the personal grid, and checks the two query histories
 * kept by it and by the drug look-up. The first test searches and reads the grouped results as
 * flat texts. It opens a disease's details, backs out to the grid, reopens the look-up and clears
 * its history. The second feeds seventeen names, a repeat and a blank into DiseaseQueryCache and
 * QueryHistoryStore, then checks size, order and removal of repeats.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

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

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.medicare.QueryHistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Job: disease look-up from the personal grid (entry 10); and the history caches' rules. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseLookUpJobTest {
    static {
        AppTestSupport.init();
    }

    private static RecyclerView list(MainActivity main) {
        // The top fragment changes as pages open, so the list is looked up again on every call.
        return (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void searchesGroupsShowsDetailsAndKeepsTheName() throws Exception {
        MainActivity main = openEntry("zhangwei", 10);
        assertTrue(topFragment(main) instanceof DiseaseQueryDelegate);
        // The search box inside the list opens the search page, which becomes the top fragment.
        list(main).findViewById(R.id.itv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = topFragment(main).getView();
        ((EditText) page.findViewById(R.id.edt_search)).setText("心");
        page.findViewById(R.id.tv_search).performClick();
        RecyclerView results = list(main);
        // Six items are three group titles, each followed by its one result, as the next assertion
        // spells out.
        waitUntil(() -> results.getAdapter().getItemCount() >= 6);
        assertEquals(Arrays.asList("症状", "心悸", "疾病", "高血压(血压高 头晕)", "检查", "心电图"), texts(results));
        screenshot(main, "disease-search");

        // Index 0 is the "症状" title, so the search page must stay on top.
        tapRow(results, 0); // a group title opens nothing
        assertTrue(topFragment(main) instanceof DiseaseSearchDelegate);
        // Index 3 is the disease result, which opens its details page.
        tapRow(results, 3);
        assertTrue(topFragment(main) instanceof DetailsDisplayDelegate);
        List<String> details = texts(topFragment(main).getView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList("高血压", "疾病名称", "别名", "血压高 头晕", "症状", "头晕、头痛、心悸")));
        screenshot(main, "disease-details");

        main.onBackPressed();
        main.onBackPressed();
        // Three back presses leave the details, search and query pages, so the grid is on top
        // before entry 10 is opened again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openEntry(main, 10);
        List<String> history = texts(list(main));
        // The disease that was opened was recorded in the history, and the clear button "清空" shows
        // with it.
        assertTrue(history.toString(), history.contains("高血压") && history.contains("清空"));
        list(main).findViewById(R.id.tv_clear_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DiseaseQueryCache.loadRecords(RuntimeEnvironment.getApplication()).size());
        // Clearing empties the stored records and also hides the clear button.
        assertEquals(View.GONE, list(main).findViewById(R.id.tv_clear_history).getVisibility());
    }

    @Test
    public void historiesKeepSixteenNewestFirstWithoutRepeats() {
        // Seventeen names are one more than the cap of 16, so the oldest, d1 and m1, fall out and
        // d17 down to d2 remain.
        for (int i = 1; i <= 17; i++) {
            DiseaseQueryCache.addRecords(new QueryRecord("d" + i));
            QueryHistoryStore.saveQueryRecords(new QueryRecord("m" + i));
        }
        // Re-adding d5 moves it to the front instead of adding a second copy, so the size stays
        // 16. The blank name (null for the drug store) is not kept.
        DiseaseQueryCache.addRecords(new QueryRecord("d5"), new QueryRecord(""));
        QueryHistoryStore.saveQueryRecords(new QueryRecord("m5"), new QueryRecord(null));
        List<QueryRecord> diseases = DiseaseQueryCache.loadRecords(RuntimeEnvironment.getApplication());
        List<QueryRecord> drugs = QueryHistoryStore.loadQueryRecords(RuntimeEnvironment.getApplication());
        assertEquals(16, diseases.size());
        assertEquals(16, drugs.size());
        assertEquals(Arrays.asList("d5", "d17", "d16"), Arrays.asList(diseases.get(0).getName(), diseases.get(1).getName(), diseases.get(2).getName()));
        // drugs.get(15) is the last entry, m2, the oldest that survived after m1 was dropped.
        assertEquals(Arrays.asList("m5", "m17", "m2"), Arrays.asList(drugs.get(0).getName(), drugs.get(1).getName(), drugs.get(15).getName()));
    }
}
