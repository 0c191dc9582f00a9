/*
 * Exercises the main screen's sessions tab in one long test and offers helpers that another test
 * reuses. send puts a message into the backend, and recycler finds the recent-contacts list inside
 * nested fragments. rows turns each attached row into name, message and unread count, and tap
 * sends real touch events to a row. The test sends messages and a team notice, then checks order,
 * counts and the @ mark. It holds a badge drag while a message arrives, then opens one chat and
 * deletes another through its long-press dialog.
 */
package com.zenrolix.kangwu.im.ui.session;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.ui.recent.RecentContactsDelegate;
import com.zenrolix.kangwu.im.ui.recent.adapter.RecentListAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ImBackend;

/** The sessions tab: recent conversations from the IM stand-in, live updates, drag-to-clear, delete, open. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void sessionsTabListsUpdatesClearsDeletesAndOpensConversations() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        RecyclerView list = recycler(main);
        String tid = ImBackend.findTeamByName("内科交流群").id;
        send("kw_1002", "kw_1001", ImBackend.SESSION_P2P, "今晚值班吗");
        send("kw_1003", tid, ImBackend.SESSION_TEAM, "@张伟 明早查房");
        // The team message, being newest, sorts first and gets the @ prefix because it mentions
        // the signed-in user.
        waitUntil(() -> rows(list).equals(Arrays.asList("内科交流群|[有人@我]王强: @张伟 明早查房|1", "李娜|今晚值班吗|1")));

        // a new message moves its conversation up and raises its count
        send("kw_1002", "kw_1001", ImBackend.SESSION_P2P, "在吗");
        // Only the row of the conversation that received the message is checked here, now first
        // with count 2.
        waitUntil(() -> rows(list).get(0).equals("李娜|在吗|2"));

        // a team notice adds the group-notifications row (the list reloads; the @ mark stays)
        ImBackend.addSystemMessage("kw_1001", ImBackend.SYS_TEAM_INVITE, "kw_1003", tid, "一起来值班群");
        waitUntil(() -> rows(list).equals(Arrays.asList("群通知|一起来值班群|1", "李娜|在吗|2",
                "内科交流群|[有人@我]王强: @张伟 明早查房|1")));
        screenshot(main, "sessions-tab");

        // dragging 李娜's badge away clears it; a message arriving during the drag waits for the drop
        DropManager.getInstance().begin();
        send("kw_1002", "kw_1001", ImBackend.SESSION_P2P, "收到请回复");
        shadowOf(Looper.getMainLooper()).idle();
        // While the drag is under way the list is not refreshed, so the row still shows the
        // earlier message and count.
        assertEquals("李娜|在吗|2", rows(list).get(1));
        // Dropping the badge of the row at index 1 clears its unread count, and the held message
        // is then applied, moving the conversation to the top with count 0.
        DropManager.getInstance().end(((RecentListAdapter) list.getAdapter()).getItem(1), true);
        waitUntil(() -> rows(list).get(0).equals("李娜|收到请回复|0"));

        // a tap opens the chat
        tap(list, 0, false);
        // Tapping the top row opens the chat of the sender whose conversation that row holds.
        assertEquals("kw_1002", NimUIKit.lastSessionId);

        // a long press offers to delete the conversation, with its history
        tap(list, 2, true);
        // Gets the latest dialog's content view; the click below picks the second child of its
        // first child by position, so it depends on that layout order.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) dialog.getChildAt(0)).getChildAt(1).performClick();
        // After deletion two rows remain, and the deleted team conversation is not the second one.
        waitUntil(() -> rows(list).size() == 2 && !rows(list).get(1).startsWith("内科交流群"));
        assertTrue(ImBackend.getMessages("kw_1001", tid, ImBackend.SESSION_TEAM).isEmpty());
        // Its message history and its recent entry are gone in the backend too, leaving one recent
        // entry.
        assertEquals(1, ImBackend.getRecents("kw_1001").size());
    }

    /**
     * Sends through the backend as if another client had sent it; the 5 ms sleep keeps
     * back-to-back messages apart in time for the newest-first order.
     */
    public static void send(String from, String to, int type, String text) throws InterruptedException {
        ImBackend.sendMessage(null, from, to, type, text, 0, null);
        Thread.sleep(5);
    }

    /**
     * The recent-contacts fragment sits inside nested fragment managers, so it is found by a
     * recursive search.
     */
    public static RecyclerView recycler(MainActivity main) {
        Fragment f = find(main.getSupportFragmentManager(), RecentContactsDelegate.class);
        return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Depth-first search: each fragment is tested before its children, and the first match in that
     * order is returned; null if none matches.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment c = find(f.getChildFragmentManager(), type);
            if (c != null) return c;
        }
        return null;
    }

    /** each row as "name|message|unread" */
    public static List<String> rows(RecyclerView list) {
        // Only rows attached as children are read, so rows scrolled off screen are absent from the
        // result.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.unread_number_tip);
            out.add(text(row, R.id.tv_nick_name) + "|" + text(row, R.id.tv_message) + "|"
                    + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "0"));
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** a finger's tap (or long press) on a row: the list detects it from the touch events */
    public static void tap(RecyclerView list, int row, boolean longPress) {
        View v = list.getChildAt(row);
        // Aims at the centre of the row, in the list's coordinates.
        float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Running a second of main-looper time between down and up lets the long-press timeout
        // fire; without it the pair is read as a plain tap.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or dialog work the touch events queued before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
