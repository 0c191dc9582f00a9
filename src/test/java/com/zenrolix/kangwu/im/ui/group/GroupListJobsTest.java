/*
 * Checks the group list reached from the address book's 我的群组 row. The list must show a team
 * created while it is open, with no reopening, and tapping a group must open its team chat, which
 * the kit records in NimUIKit.lastSessionId.
 */
package com.zenrolix.kangwu.im.ui.group;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.signIn;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openAddressBook;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static org.junit.Assert.assertEquals;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ImBackend;

/** Group list: the address book's groups row lists the user's groups; refreshed when a team changes; a tap opens the team chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListJobsTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void groupsRowListsMyGroupsAndOpensTheChat() throws Exception {
        MainActivity main = signIn("zhangwei");
        openAddressBook(main);
        tapText("我的群组");
        waitUntil(() -> topFragment(main) instanceof GroupsDelegate);
        screenshot(main, "g-groups");
        // kw_1003 creates a team with kw_1001 as a member while the list is showing, so it appears
        // only if the list refreshes on team changes.
        ImBackend.createTeam("kw_1003", "外科会诊群", 1, null, Collections.singletonList("kw_1001"));
        waitUntil(() -> findText("外科会诊群") != null);
        tapText("内科交流群");
        // The tap opens the chat of team 100001, the id of 内科交流群.
        assertEquals("100001", NimUIKit.lastSessionId);
    }
}
