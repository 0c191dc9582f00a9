/*
 * Drives the feedback screen from sign-in through personal-grid entry 16 and checks both outcomes
 * of the submit button. A text of spaces only is refused at once with a prompt toast. A real text
 * is sent, and once the thanks toast shows, the input field is found emptied.
 */
package com.zenrolix.kangwu.medicalassistant.ui.feedback;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: feedback from the personal grid (entry 16): a blank text is refused, a text is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    static {
        // Static setup runs once when the class loads, before any test method builds an activity.
        AppTestSupport.init();
    }

    @Test
    public void refusesABlankTextAndSendsAText() throws Exception {
        MainActivity main = openEntry("zhangwei", 16);
        assertTrue(topFragment(main) instanceof FeedBackDelegate);
        View page = topFragment(main).getView();
        EditText content = (EditText) page.findViewById(R.id.feedback_content);
        // Spaces only, so the refusal shows the text is judged after trimming; the toast is
        // asserted straight after the click, with no waiting.
        content.setText("  ");
        page.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
        content.setText(" 排班查询希望能按周显示 ");
        page.findViewById(R.id.feedback_submit).performClick();
        // The send completes asynchronously, so the test polls for the thanks toast instead of
        // asserting right after the click.
        waitUntil(() -> "感谢您的反馈!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
    }
}
