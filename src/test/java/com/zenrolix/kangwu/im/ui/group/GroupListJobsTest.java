package com.zenrolix.kangwu.im.ui.group;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.signIn;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openAddressBook;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static org.junit.Assert.assertEquals;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group list: the address book's groups row lists the user's groups; a tap opens the team chat. */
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
        tapText("内科交流群");
        assertEquals("100001", NimUIKit.lastSessionId);
    }
}
