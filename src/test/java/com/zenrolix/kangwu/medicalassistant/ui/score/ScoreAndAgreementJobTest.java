/*
 * Robolectric test that opens personal grid entry 14 and checks the assessment score page has
 * exactly two tabs in this order. It then goes back, opens entry 17 and checks that the user
 * agreement page shows its title and non-empty text.
 */
package com.zenrolix.kangwu.medicalassistant.ui.score;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.agreement.UserAgreementDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the assessment score (personal grid entry 14) and the user agreement (entry 17) show what their code shows. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAndAgreementJobTest {
    static {
        // Runs once when the class loads so the shared setup is done before signing in.
        AppTestSupport.init();
    }

    @Test
    public void scoreShowsMonthAndQuarterTabsAndTheAgreementItsText() throws Exception {
        MainActivity main = openEntry("zhangwei", 14);
        assertTrue(topFragment(main) instanceof AssessScoreDelegate);
        TabLayout tabs = (TabLayout) topFragment(main).getView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("月", tabs.getTabAt(0).getText().toString());
        assertEquals("季度", tabs.getTabAt(1).getText().toString());
        screenshot(main, "assess-score");
        // The page's back button pops it and the idle commits that, so openEntry finds the tab bar
        // shown again.
        topFragment(main).getView().findViewById(R.id.itv_custom_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        openEntry(main, 17);
        assertTrue(topFragment(main) instanceof UserAgreementDelegate);
        TextView text = (TextView) topFragment(main).getView().findViewById(R.id.tv_agreement);
        // texts over the whole page finds the title among its visible text views.
        assertTrue(texts(topFragment(main).getView()).contains("用户协议"));
        // Only non-empty text is required; its content is not checked.
        assertTrue(text.getText().length() > 0);
    }
}
