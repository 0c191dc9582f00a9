/*
 * Checks the messages entry: the latest list, the per-type summary with unread counts, a type's
 * list, the system notice page and accepting a call. showAll switches the page to the summary
 * adapter and waits for its three types, and unread reads each summary's count in adapter order,
 * so the lists compare as per-type counts. The first test, as zhangwei, reads a notice and accepts
 * a call; the second, as lina, shows that opening one type's list clears only that type's count.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.message.calling.CallingMsgDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.list.MessageListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice.SystemMsgDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: messages from the personal grid (entry 15): latest, summary by type, a type's list, system notice, call accept. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    static {
        AppTestSupport.init();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MainActivity main) {
        // Fetched again on each call because the page on top changes between steps.
        return (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
    }

    private static int rows(MainActivity main) {
        // Counts data items only, not header views.
        return ((BaseQuickAdapter) list(main).getAdapter()).getData().size();
    }

    private static List<Integer> unread(MainActivity main) {
        List<Integer> out = new ArrayList<>();
        for (Object s : ((BaseQuickAdapter) list(main).getAdapter()).getData()) {
            // The cast holds only while the summary adapter is shown, so this is used just after
            // showAll.
            out.add(((MessageSummaryEntity) s).getNoReadCount());
        }
        return out;
    }

    private static void showAll(MainActivity main) throws Exception {
        topFragment(main).getView().findViewById(R.id.tv_all_message).performClick();
        // The same recycler_view gets another adapter when the tab changes, so the wait needs both
        // the summary adapter and its three rows.
        waitUntil(() -> list(main).getAdapter() instanceof MessageSummaryAdapter && rows(main) == 3);
    }

    @Test
    public void readsTheLatestAndByTypeOpensANoticeAndAcceptsACall() throws Exception {
        MainActivity main = openEntry("zhangwei", 15);
        assertTrue(topFragment(main) instanceof MessageDelegate);
        // Latest messages load later, and two are expected.
        waitUntil(() -> rows(main) == 2);
        List<String> latest = texts(list(main));
        assertTrue(latest.toString(), latest.containsAll(Arrays.asList("呼叫", "01床 刘洋", "内科一病区", "系统通知", "康武医护 1.0 上线")));
        screenshot(main, "messages-latest");
        tapRow(list(main), 1); // the older one: the system notice
        assertTrue(topFragment(main) instanceof SystemMsgDelegate);
        // The notice body loads after the page opens.
        waitUntil(() -> texts(topFragment(main).getView()).contains("康武医护 1.0 正式上线，欢迎使用。"));
        main.onBackPressed();
        idle();

        showAll(main);
        assertEquals(Arrays.asList(0, 1, 0), unread(main)); // the notice was read; one call waits
        screenshot(main, "messages-by-type");
        // Opens the second type, the one that still has the waiting call.
        tapRow(list(main), 1);
        assertTrue(topFragment(main) instanceof MessageListDelegate);
        waitUntil(() -> rows(main) == 1);
        // The type's only message opens the call page.
        tapRow(list(main), 0);
        assertTrue(topFragment(main) instanceof CallingMsgDelegate);
        View call = topFragment(main).getView();
        // The caller's name fills in after a load; contentEquals compares the shown CharSequence
        // directly.
        waitUntil(() -> "刘洋".contentEquals(((TextView) call.findViewById(R.id.callerName)).getText()));
        assertEquals("需要换药", ((TextView) call.findViewById(R.id.call_msgContent)).getText().toString());
        // Asking for the location shows it, with its text.
        call.findViewById(R.id.getMsgLocation).performClick();
        assertTrue(call.findViewById(R.id.call_msgLocation).isShown());
        assertEquals("住院楼3楼", ((TextView) call.findViewById(R.id.call_msgLocation)).getText().toString());
        assertTrue(!call.findViewById(R.id.call_msgAccept).isSelected());
        call.findViewById(R.id.call_msgAccept).performClick();
        // Acceptance marks the button selected; it is waited for rather than read straight after
        // the tap.
        waitUntil(() -> call.findViewById(R.id.call_msgAccept).isSelected());
        screenshot(main, "messages-call-accepted");
    }

    @Test
    public void readingATypesListClearsItsUnreadCount() throws Exception {
        MainActivity main = openEntry("lina", 15);
        showAll(main);
        // lina starts with one unread message in each of the first two types.
        assertEquals(Arrays.asList(1, 1, 0), unread(main));
        tapRow(list(main), 1);
        waitUntil(() -> topFragment(main) instanceof MessageListDelegate && rows(main) == 1);
        main.onBackPressed();
        idle();
        // Switching to the latest tab and back reloads the summary, so the counts read next are
        // fresh.
        topFragment(main).getView().findViewById(R.id.tv_latest_message).performClick();
        waitUntil(() -> list(main).getAdapter() instanceof MessageListAdapter);
        showAll(main);
        // Only the type that was opened drops to zero.
        assertEquals(Arrays.asList(1, 0, 0), unread(main));
    }
}
