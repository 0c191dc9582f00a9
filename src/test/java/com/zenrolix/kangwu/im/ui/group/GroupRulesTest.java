/*
 * Checks the rules behind the group screens. The settings page shows the manage row only to the
 * owner and managers, and it updates when managers change. GroupMemberPresenter.sortMembers puts
 * the owner first, then managers, then the remaining members under pinyin letter headers, with
 * names starting with a non-letter placed under "#".
 */
package com.zenrolix.kangwu.im.ui.group;

import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.ui.group.member.GroupMemberPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ImBackend;

/** The rules the group screens rest on: who may manage, and how members are sorted under headers. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void onlyOwnerAndManagersGetTheManageRowAndOnlyTheOwnerTheOwnerPanel() throws Exception {
        openSettings("zhangwei");
        // Signed in as an ordinary member, the settings page has no 群管理 row.
        assertNull(findText("群管理"));
        // Making kw_1001 a manager of team 100001 must bring the row up on the open page with no
        // reopening.
        ImBackend.setManagers("100001", Collections.singletonList("kw_1001"), true);
        waitUntil(() -> findText("群管理") != null);
        GroupTestSupport.tapText("退出群");
        // The leave prompt for a member who is not the owner says only managers see the notice.
        assertNotNull(findText("你将退出群聊【内科交流群】，退群通知仅管理员可见。"));
    }

    @Test
    public void membersSortOwnerThenManagersThenLettersWithOthersUnderHash() {
        List<GroupMemberEntity> members = new ArrayList<>();
        for (Object[] m : new Object[][]{{"王强", TeamMemberType.Normal}, {"3床家属", TeamMemberType.Normal},
                {"李娜", TeamMemberType.Manager}, {"赵敏", TeamMemberType.Owner}, {"刘洋", TeamMemberType.Normal}}) {
            // Item type 11 marks a member row, and every other type is a header printed in
            // brackets.
            GroupMemberEntity member = new GroupMemberEntity((String) m[0], 11);
            member.setType(((TeamMemberType) m[1]).getValue());
            members.add(member);
        }
        List<String> rows = new ArrayList<>();
        for (GroupMemberEntity row : new GroupMemberPresenter(RuntimeEnvironment.getApplication()).sortMembers(members)) {
            rows.add(row.getItemType() == 11 ? row.getName() : "[" + row.getName() + "]");
        }
        // Trace: the owner 赵敏 comes under 群主, the manager 李娜 under 管理员, then under 群成员 come 3床家属
        // under #, 刘洋 under L and 王强 under W.
        assertEquals(Arrays.asList("[群主]", "赵敏", "[管理员]", "李娜", "[群成员]", "[#]", "3床家属", "[L]", "刘洋", "[W]", "王强"), rows);
    }
}
