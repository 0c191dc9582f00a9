/*
 * Checks how DetailsDisplayDelegate turns an object into title and value rows. shown builds the
 * delegate from a title array, a field array and an item type, then starts it over the signed-in
 * main screen. It reads back every text in the delegate's list. The assertions cover row order,
 * skipping of absent values, bracketed titles for item type 1, and an empty list when the two
 * arrays differ in length.
 */
package com.zenrolix.kangwu.medicalassistant.ui.itemdetails;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** DetailsDisplayDelegate shows the target's fields named in the field array, titled by the title array. */
@RunWith(RobolectricTestRunner.class)
public class DetailsDisplayRulesTest {
    static {
        AppTestSupport.init();
    }

    private static List<String> shown(MainActivity main, Object target, int titles, int fields, int itemType) {
        // The delegate is given the target before it starts, so its rows are built from that
        // object.
        DetailsDisplayDelegate details = DetailsDisplayDelegate.newInstance("药", titles, fields, itemType);
        details.setTarget(target);
        ((KangwuDelegate) topFragment(main)).getSupportDelegate().start(details);
        // Idling runs the start transaction, so the fragment's view exists before its texts are
        // read. The result alternates title, value, title, value.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(details.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void showsTheFilledFieldsInArrayOrder() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        // Rows follow the field array, not the JSON: usage comes first in the JSON yet last in the
        // rows.
        DrugEntity drug = new Gson().fromJson("{\"usage\":\"口服\",\"name\":\"甲药\",\"brandName\":\"\",\"factory\":\"康武\"}", DrugEntity.class);
        // drug rows (type 1) put the title in brackets; empty and missing fields get no row
        assertEquals(Arrays.asList("【通用名】", "甲药", "【生产厂家】", "康武", "【用法用量】", "口服"),
                shown(main, drug, R.array.drugPropertyTitle, R.array.drugPropertyField, 1));
        // Item type 3 gives the same rows, but with the plain titles.
        assertEquals(Arrays.asList("通用名", "甲药", "生产厂家", "康武", "用法用量", "口服"),
                shown(main, drug, R.array.drugPropertyTitle, R.array.drugPropertyField, 3));
        // titles and fields of different lengths: nothing is shown
        assertEquals(Collections.emptyList(), shown(main, drug, R.array.drugPropertyTitle, R.array.symptomPropertyField, 1));
    }
}
