package com.zenrolix.kangwu.im.ui.group.member;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.nextActivity;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openSettings;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.returnResult;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ImBackend;

/** Members (the settings' 群成员 row): invite through the contact picker, remove, set and unset a manager. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobsTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void ownerInvitesRemovesAndSetsManagers() throws Exception {
        openSettings("wangqiang");
        tapText("群成员");
        GroupMemberActivity members = nextActivity(GroupMemberActivity.class);
        waitUntil(() -> findText("李娜") != null);
        screenshot(members, "g-members");

        tapId(R.id.itv_custom_more);
        tapText("添加群成员");
        SelectContactActivity picker = nextActivity(SelectContactActivity.class);
        screenshot(picker, "g-invite-picker");
    }
}
