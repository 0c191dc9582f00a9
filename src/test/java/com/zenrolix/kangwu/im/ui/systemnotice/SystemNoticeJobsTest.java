/*
 * Drives the system-notice screens end to end under Robolectric. Each test empties the local
 * cache, signs a user in and has ImBackend send friend requests, team invitations or join
 * applications. It then finds views by their visible text, clicks them and polls with waitUntil
 * until the notice list and the backend agree. The helpers read only the screen: withText searches
 * the view tree for a shown TextView, click climbs to the nearest clickable ancestor, and rows
 * flattens the top fragment's list into "name|text|action" strings that the assertions compare.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.ui.ContactScreens;
import com.zenrolix.kangwu.im.ui.session.SessionJobsTest;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ImBackend;

/** System notices: friend requests from the address book's notices row, team invitations and join applications from the sessions tab. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeJobsTest {
    static {
        // Runs when the class is first initialized, before any test method, so the shared app
        // setup is in place for both tests.
        AppTestSupport.init();
    }

    @Test
    public void friendRequestIsAcceptedFromTheAddressBook() throws Exception {
        // An empty cache keeps notices and unread counts from an earlier test out of the rows and
        // badges compared below.
        CacheDb.fresh();
        MainActivity main = AppTestSupport.signIn("zhangwei");
        View screen = main.getWindow().getDecorView();
        click(withText(screen, "通讯录"));
        waitUntil(() -> withText(screen, "新的朋友") != null);
        // The request arrives while the address book is already on screen, so the badge on the
        // notices row must update live to "1".
        ImBackend.requestFriend("kw_1004", "kw_1001", false, "我是赵敏");
        // row climbs from the label to its list row, so the badge is looked up inside that row and
        // not elsewhere on the screen.
        waitUntil(() -> "1".equals(((TextView) row(withText(screen, "新的朋友")).findViewById(R.id.tv_unread_count)).getText().toString()));
        click(withText(screen, "新的朋友"));
        waitUntil(() -> topFragment(main) instanceof NotificationDelegate);
        waitUntil(() -> rows(main).equals(Arrays.asList("赵敏|请求添加你为好友|接受")));
        // Opening the notices page is expected to clear the server-side unread count for kw_1001,
        // which is checked as soon as the list shows.
        assertEquals(0, ImBackend.getSystemUnread("kw_1001", null));

        click(withText(screen, "接受"));
        // the app marks the row handled and stores PASSED once the reply is handled; wait on both before going on
        waitUntil(() -> rows(main).equals(Arrays.asList("赵敏|请求添加你为好友|已处理"))
                && ImBackend.getSystemMessages("kw_1001", null, 0, 1).get(0).status == ImBackend.SYS_PASSED);
        // The accept must also reach the backend as a friendship, not just change the row.
        assertTrue(ImBackend.isFriend("kw_1001", "kw_1004"));

        // while the page is open, a new friend request shows on top; a team notice does not belong here
        ImBackend.addSystemMessage("kw_1001", ImBackend.SYS_TEAM_INVITE, "kw_1003", ImBackend.findTeamByName("内科交流群").id, "");
        ImBackend.requestFriend("kw_1002", "kw_1001", false, "");
        // The newer request sits above the handled one, so the list is newest first, and the team
        // invitation added just before is absent.
        waitUntil(() -> rows(main).equals(Arrays.asList("李娜|请求添加你为好友|接受", "赵敏|请求添加你为好友|已处理")));
        screenshot(main, "friend-notices");
    }

    @Test
    public void teamInvitationAndJoinApplicationAreAcceptedFromTheSessionsTab() throws Exception {
        CacheDb.fresh();
        MainActivity main = ContactScreens.signInAndSync("wangqiang");
        String tid = ImBackend.findTeamByName("内科交流群").id;
        // With VERIFY_APPLY on this team, the application from kw_1004 is expected to wait for an
        // answer and so shows with an accept button.
        ImBackend.updateTeamModes(tid, ImBackend.VERIFY_APPLY, null, null, null);
        // A second team, created by kw_1001 alone, only so that kw_1003 can be invited to it. Its
        // row is expected to show the team id and not its name.
        String other = ImBackend.createTeam("kw_1001", "外科值班群", 1, "", Arrays.asList("kw_1001")).id;
        ImBackend.inviteMembers(other, "kw_1001", Arrays.asList("kw_1003"), "来值班群");
        ImBackend.applyJoinTeam(tid, "kw_1004", "想加入");
        RecyclerView sessions = SessionJobsTest.recycler(main);
        // The group-notice entry has to reach the top of the sessions list before it is tapped at
        // position 0.
        waitUntil(() -> SessionJobsTest.rows(sessions).get(0).startsWith("群通知"));
        System.out.println("ROWS " + SessionJobsTest.rows(sessions));
        SessionJobsTest.tap(sessions, 0, false);
        // The application, sent last, is listed above the invitation, so this list is newest first
        // too.
        waitUntil(() -> topFragment(main) instanceof NotificationDelegate && rows(main).equals(Arrays.asList(
                "赵敏|申请加入群 内科交流群|接受", "张伟|邀请你加入群 " + other + "|接受")));
        screenshot(main, "group-notices");

        // Each accept waits for its own row to show as handled before the next click, so the
        // second click lands on a settled list.
        click(rowView(main, 0).findViewById(R.id.btn_accept));
        waitUntil(() -> rows(main).get(0).endsWith("已处理"));
        click(rowView(main, 1).findViewById(R.id.btn_accept));
        waitUntil(() -> rows(main).get(1).endsWith("已处理"));
        // The toast read here comes from the last accept.
        assertEquals("处理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(ImBackend.MEMBER_NORMAL, ImBackend.getMember(tid, "kw_1004").type);
        assertEquals(ImBackend.MEMBER_NORMAL, ImBackend.getMember(other, "kw_1003").type);
        // Opening the page cleared the unread notices of kw_1003 on the server.
        assertEquals(0, ImBackend.getSystemUnread("kw_1003", null));

        main.onBackPressed();
        // After going back, the group-notice session row must still be on top, and its last field
        // must now read 0.
        waitUntil(() -> SessionJobsTest.rows(sessions).get(0).startsWith("群通知") && SessionJobsTest.rows(sessions).get(0).endsWith("|0"));
    }

    /**
     * Returns the direct child of the nearest RecyclerView above v. v must lie inside a
     * RecyclerView; if it does not, the climb leaves the view tree and fails with an exception.
     */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * i is a position among the children currently laid out, not an adapter position. This holds
     * only while every row fits on screen.
     */
    private static View rowView(MainActivity main, int i) {
        return ((RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /**
     * If no ancestor is clickable, the climb stops at the topmost View and performClick is called
     * on it anyway.
     */
    static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Searches depth-first, in child order, and returns the first match. Hidden views are skipped
     * because of isShown. It returns null when nothing matches, which the waitUntil conditions
     * rely on.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** each notice row as "name|text|button or status" */
    static List<String> rows(MainActivity main) {
        RecyclerView list = topFragment(main).getView().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // An action field of "接受" means the accept button is visible, "已处理" means the status
            // text is visible instead, and an empty field means neither is visible.
            out.add(text(row, R.id.tv_contact_name) + "|" + text(row, R.id.tv_message_content) + "|"
                    + (row.findViewById(R.id.btn_accept).getVisibility() == View.VISIBLE ? "接受"
                    : row.findViewById(R.id.tv_message_status).getVisibility() == View.VISIBLE ? "已处理" : ""));
        }
        return out;
    }

    /**
     * The id must point to a TextView inside row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
