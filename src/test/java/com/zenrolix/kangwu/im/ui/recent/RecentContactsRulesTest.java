package com.zenrolix.kangwu.im.ui.recent;

import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.ui.session.SessionJobsTest;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.ImBackend;

/** The sessions list's order (sticky-top tag first, then newest) and what the group-notifications row counts. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsRulesTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void topTaggedComeFirstThenNewestAndOnlyTeamNoticesMakeTheGroupRow() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        RecyclerView list = SessionJobsTest.recycler(main);
        String tid = ImBackend.findTeamByName("内科交流群").id;
        SessionJobsTest.send("kw_1002", "kw_1001", ImBackend.SESSION_P2P, "一");
        SessionJobsTest.send("kw_1003", tid, ImBackend.SESSION_TEAM, "二");
        SessionJobsTest.send("kw_1003", "kw_1001", ImBackend.SESSION_P2P, "三");
        for (ImBackend.Recent r : ImBackend.getRecents("kw_1001")) {
            r.tag = r.contactId.equals("kw_1002") ? 1 : r.contactId.equals(tid) ? 2 : 0;   // only bit 0 means "top"
        }
        // a friend request changes the unread count (the list reloads) but makes no group-notifications row
        ImBackend.requestFriend("kw_1004", "kw_1001", false, "你好");
        waitUntil(() -> SessionJobsTest.rows(list).equals(Arrays.asList("李娜|一|1", "王强|三|1", "内科交流群|王强: 二|1")));

        // the row counts the unread notices of the four team types, and shows the newest of them
        ImBackend.addSystemMessage("kw_1001", ImBackend.SYS_REJECT_TEAM_APPLY, "kw_1003", tid, "人满了");
        ImBackend.addSystemMessage("kw_1001", ImBackend.SYS_DECLINE_TEAM_INVITE, "kw_1004", tid, "不去了");
        waitUntil(() -> SessionJobsTest.rows(list).size() == 4);
        assertEquals("群通知|不去了|2", SessionJobsTest.rows(list).get(1));
    }
}
