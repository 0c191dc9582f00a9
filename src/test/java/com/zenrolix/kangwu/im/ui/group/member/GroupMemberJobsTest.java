/*
 * One owner session walks the member list, opened from the settings' member-count row, through
 * three edits in order: invite a contact with the picker, remove a member with the member
 * selector, and make a member a manager. Each picker or selector is a separate activity whose
 * result is handed back to the member list with returnResult. After each hand-back the test waits
 * for a toast or a list change and checks the backend. All steps act on the same team, so later
 * steps see the earlier ones' effects.
 */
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
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.ContactScreens;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ImBackend;

/** Members (the settings' 群成员 row): invite through the contact picker, remove, set and unset a manager. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void ownerInvitesRemovesAndSetsManagers() throws Exception {
        openSettings("wangqiang");
        // The row text carries the member count, so this tap relies on the seeded team having
        // three members.
        tapText("共3人");
        GroupMemberActivity members = nextActivity(GroupMemberActivity.class);
        waitUntil(() -> findText("李娜") != null);
        screenshot(members, "g-members");

        tapId(R.id.itv_custom_more);
        tapText("添加群成员");
        SelectContactActivity picker = nextActivity(SelectContactActivity.class);
        type(R.id.edt_search, "赵敏");
        tapText("赵敏");
        tapText("确定(1)");
        // The picker's result is handed to the member list through returnResult only after the
        // picker has finished.
        waitUntil(picker::isFinishing);
        returnResult(members, picker);
        waitUntil(() -> ShadowToast.showedToast("添加群组成员成功"));
        assertNotNull(ImBackend.getMember("100001", "kw_1004"));
        // Looks for the new member in the member list's own window, the screen under the finished
        // picker.
        waitUntil(() -> ContactScreens.find(members.getWindow().getDecorView(), "赵敏") != null);

        tapId(R.id.itv_custom_more);
        tapText("删除群成员");
        SelectGroupMemberActivity select = nextActivity(SelectGroupMemberActivity.class);
        tapText("李娜");
        tapId(R.id.btn_confirm);
        returnResult(members, select);
        // Removal asks for confirmation in a dialog before the member is removed in the backend.
        tapText("确定");
        waitUntil(() -> ShadowToast.showedToast("移除成员成功!"));
        assertNull(ImBackend.getMember("100001", "kw_1002"));

        tapId(R.id.itv_custom_more);
        tapText("设置群管理员");
        select = nextActivity(SelectGroupMemberActivity.class);
        tapText("张伟");
        tapId(R.id.btn_confirm);
        returnResult(members, select);
        // Seeing the manager label and no longer seeing the member removed earlier shows the list
        // was reloaded after both changes.
        waitUntil(() -> findText("管理员") != null && findText("李娜") == null);
        screenshot(members, "g-members-after");
        // The member picked in the selector now has the manager type in the backend.
        assertEquals(ImBackend.MEMBER_MANAGER, ImBackend.getMember("100001", "kw_1001").type);
    }
}
