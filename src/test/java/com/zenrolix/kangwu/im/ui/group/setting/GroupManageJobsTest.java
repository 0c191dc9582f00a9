/*
 * Drives the owner's management screen in two tests. One edits the name, introduction and
 * background through nested edit screens, then sets each of the four mode options. The other adds
 * and then removes a manager from the managers' avatar grid. The helpers wrap the repeated
 * open-act-return pattern: editRow and chooseMode open a child activity, act in it, and hand its
 * result back to the parent. tapTile finds a grid tile by its option entity's id instead of by
 * text. Each step is checked against the team held by the backend.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.nextActivity;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openSettings;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.pickPhoto;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.returnResult;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tap;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.ui.group.EditGroupInfoActivity;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberActivity;
import com.zenrolix.kangwu.im.ui.group.member.SelectGroupMemberActivity;
import com.zenrolix.kangwu.ui.profilelist.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ImBackend;

/** Group management (the owner's 群管理 row): name, introduction, background, the four modes, managers. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void ownerEditsInfoAndModes() throws Exception {
        GroupProfileActivity settings = openSettings("wangqiang");
        tapText("群管理");
        GroupManageActivity manage = nextActivity(GroupManageActivity.class);
        screenshot(manage, "g-manage");

        tapText("编辑群资料");
        EditGroupInfoActivity edit = nextActivity(EditGroupInfoActivity.class);
        // Both row edits return to the edit-info screen, so the background and the final save all
        // happen on that one screen.
        editRow(edit, "群名称", "内科病例讨论群");
        editRow(edit, "群简介", "每周一例会");
        tapId(R.id.iv_group_background);
        pickPhoto(edit);
        // Saving finishes the edit screen, and only then are name, introduction and icon read back
        // from the backend.
        tapId(R.id.itv_custom_more);
        waitUntil(edit::isFinishing);
        ImBackend.Team team = ImBackend.getTeam("100001");
        assertEquals("内科病例讨论群", team.name);
        assertEquals("每周一例会", team.intro);
        assertTrue(team.icon, team.icon.startsWith("uploads/team/"));

        // Each call completes its round trip and waits for the chosen text before the next row is
        // opened, so the four modes are set one after another.
        chooseMode(manage, "身份验证", "不允许任何人加入");
        chooseMode(manage, "邀请他人权限", "所有人邀请");
        chooseMode(manage, "群资料修改权限", "所有人修改");
        chooseMode(manage, "被邀请人身份验证", "不需要验证");
        // These checks read the team object fetched before the mode changes.
        assertEquals(ImBackend.VERIFY_PRIVATE, team.verifyType);
        assertEquals(1, team.inviteMode);
        assertEquals(1, team.updateMode);
        assertEquals(1, team.beInviteMode);
    }

    @Test
    public void ownerAddsAndRemovesAManager() throws Exception {
        openSettings("wangqiang");
        tapText("群管理");
        GroupManageActivity manage = nextActivity(GroupManageActivity.class);
        // Tapping the add tile opens the managers list and, on top of it, the member selector; the
        // two are taken in the order they were launched.
        tapTile(-200000);
        GroupMemberActivity managers = nextActivity(GroupMemberActivity.class);
        SelectGroupMemberActivity select = nextActivity(SelectGroupMemberActivity.class);
        tapText("张伟");
        tapId(R.id.btn_confirm);
        // The selector's result goes to the managers list, which then makes the chosen member a
        // manager.
        returnResult(managers, select);
        waitUntil(() -> ShadowToast.showedToast("设置群管理员成功"));
        assertEquals(ImBackend.MEMBER_MANAGER, ImBackend.getMember("100001", "kw_1001").type);
        // Closing the managers list returns to the management screen, whose count text is awaited
        // before the remove tile is looked up.
        managers.finish();
        waitUntil(() -> findText("共2人") != null);

        tapTile(-200001);
        managers = nextActivity(GroupMemberActivity.class);
        select = nextActivity(SelectGroupMemberActivity.class);
        tapText("张伟");
        tapId(R.id.btn_confirm);
        returnResult(managers, select);
        // Removing a manager asks for confirmation before the backend change and its toast.
        tapText("确定");
        waitUntil(() -> ShadowToast.showedToast("移除管理员成功!"));
        assertEquals(ImBackend.MEMBER_NORMAL, ImBackend.getMember("100001", "kw_1001").type);
    }

    /** Taps the tile of the managers' avatar grid that stands for this option (-200000 add, -200001 remove). */
    private static void tapTile(int optionId) throws Exception {
        // Waits for the grid to exist, since the management screen shows it only after opening.
        waitUntil(() -> findId(R.id.rcv_group_member) != null);
        RecyclerView grid = (RecyclerView) findId(R.id.rcv_group_member);
        // The adapter's data holds one entry per tile; the cast in the loop requires every entry
        // to be an option entity.
        List<?> options = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < options.size(); i++) {
            // A tile is taken as the grid child at the same index as its data entry, which holds
            // only while every tile up to that index is laid out as a child.
            if (((OptionEntity) options.get(i)).getId() == optionId) {
                tap(grid.getChildAt(i));
                return;
            }
        }
        // A missing tile fails the test with its option id instead of doing nothing.
        throw new AssertionError("no tile " + optionId);
    }

    /**
     * Opens one row's edit screen, types the value, saves it and hands the field screen's result
     * back to the edit-info screen.
     */
    private static void editRow(EditGroupInfoActivity edit, String row, String value) throws Exception {
        tapText(row);
        EditProfileActivity field = nextActivity(EditProfileActivity.class);
        type(R.id.edt_profile_item_value, value);
        tapId(R.id.itv_custom_more);
        returnResult(edit, field);
    }

    /**
     * Opens the options screen for a mode row, ticks one option and saves. After the chooser has
     * finished, its result is handed back and the helper waits until the option text shows on the
     * management screen.
     */
    private static void chooseMode(Activity manage, String row, String option) throws Exception {
        tapText(row);
        GroupAttrOptionsChooseActivity choose = nextActivity(GroupAttrOptionsChooseActivity.class);
        tapText(option);
        tapId(R.id.itv_custom_more);
        waitUntil(choose::isFinishing);
        returnResult(manage, choose);
        waitUntil(() -> findText(option) != null);
    }
}
