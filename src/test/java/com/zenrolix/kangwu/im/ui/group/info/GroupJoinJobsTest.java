/*
 * Covers joining one existing team in three scenarios, each signed in as a different user. In the
 * first, a scan callback opens the team's info screen and the user applies with a note. In the
 * second, a manager accepts an application from the group notices, and in the third an invitee
 * accepts from the info screen. The first test drives the UI and then reads the request from the
 * receiving account's system messages. The other two seed an application or invitation directly in
 * the backend, drive the screens that react to it, and end by checking the member's type in the
 * backend.
 */
package com.zenrolix.kangwu.im.ui.group.info;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.signIn;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.nextActivity;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.group.joingroup.JoinGroupApplyActivity;
import com.zenrolix.kangwu.im.ui.postscript.ApplyPostscriptActivity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ImBackend;

/** Group info and joining: a scanned "team:ID" shows the group; apply to join; a manager accepts; an invitation is accepted. */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void scannedGroupShowsItsInfoAndTheUserAppliesToJoin() throws Exception {
        MainActivity main = signIn("zhaomin");
        // Feeds a scanned string straight into the registered scan callback, with no camera; the
        // team prefix followed by the id is what leads to the group info screen.
        CallbackManager.getInstance().get(CallbackType.ON_SCAN_CODE).accept("team:100001");
        GroupInfoActivity info = nextActivity(GroupInfoActivity.class);
        // Both the name and the id are awaited because the info is filled in after the screen
        // starts.
        waitUntil(() -> findText("内科交流群") != null && findText("100001") != null);
        screenshot(info, "g-info");
        tapText("申请加入群");
        ApplyPostscriptActivity apply = nextActivity(ApplyPostscriptActivity.class);
        type(R.id.edt_verify_info, "我是外科赵敏");
        tapId(R.id.itv_custom_more);
        // The postscript screen finishing is the signal that the application has been sent.
        waitUntil(apply::isFinishing);
        // The application lands in another account's system messages, so the first entry of that
        // account's page is read and checked field by field.
        ImBackend.SysMessage request = ImBackend.getSystemMessages("kw_1003", null, 0, 10).get(0);
        assertEquals(ImBackend.SYS_APPLY_JOIN_TEAM, request.type);
        assertEquals("kw_1004", request.from);
        assertEquals("我是外科赵敏", request.content);
    }

    @Test
    public void managerAcceptsAJoinRequestFromTheGroupNotices() throws Exception {
        MainActivity main = signIn("wangqiang");
        // The application is created in the backend before the notices are opened, so the notices
        // row already holds it when tapped.
        ImBackend.applyJoinTeam("100001", "kw_1004", "我是外科赵敏");
        tapText("群通知");
        tapText("赵敏");
        JoinGroupApplyActivity accept = nextActivity(JoinGroupApplyActivity.class);
        waitUntil(() -> findText("赵敏") != null && findText("我是外科赵敏") != null);
        screenshot(accept, "g-join-apply");
        tapId(R.id.btn_accept);
        // Accepting finishes the apply screen; only after that is the applicant's member type
        // read.
        waitUntil(accept::isFinishing);
        assertEquals(ImBackend.MEMBER_NORMAL, ImBackend.getMember("100001", "kw_1004").type);
    }

    @Test
    public void invitedUserAcceptsFromTheGroupInfo() throws Exception {
        signIn("zhaomin");
        // Seeds an invitation in the backend, so it reaches the signed-in user's group notices
        // without any UI step.
        ImBackend.inviteMembers("100001", "kw_1003", Collections.singletonList("kw_1004"), null);
        tapText("群通知");
        tapText("王强");
        // Tapping the inviter's notice opens the group info screen, which is where the invitation
        // is answered.
        GroupInfoActivity info = nextActivity(GroupInfoActivity.class);
        waitUntil(() -> findText("内科交流群") != null && findText("王强") != null);
        screenshot(info, "g-invited");
        tapText("接受邀请");
        // The info screen finishes once the invitation is accepted, and the user then counts as a
        // normal member.
        waitUntil(info::isFinishing);
        assertEquals(ImBackend.MEMBER_NORMAL, ImBackend.getMember("100001", "kw_1004").type);
    }
}
