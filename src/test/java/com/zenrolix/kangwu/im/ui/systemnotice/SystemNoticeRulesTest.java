/*
 * Checks the notice rules below the UI by calling SystemMessageHelper and NotificationPresenter
 * directly on messages built from ImBackend records. The first test runs a table of notice type,
 * team id, expected text and actionable flag through getContentText and isActionable. The second
 * hands each pending notice of one user to the presenter with the answer false. It drains the main
 * looper so the replies are sent, then checks the stored statuses and the notices sent back.
 * Finally it answers an invitation to a team that has since been dismissed.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.cache.GroupCache;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.helper.SystemMessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.ImBackend;
import standin.StandInServer;

/** What each system notice says, which wait for an answer, and how declined or failed answers are kept. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeRulesTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void eachNoticeSaysWhatHappenedAndOnlyRequestsAwaitAnAnswer() {
        // Resetting the server gives each test the same fixture users and teams.
        StandInServer.reset();
        GroupEntity team = new GroupEntity.Builder().setName("内科交流群").build();
        team.setNo("100001");
        // Registers a team named "内科交流群" under number 100001, so texts naming that id can show the
        // name. The number 100999 is not registered, so the last case falls back to the id.
        GroupCache.getInstance().addGroup(team);
        Object[][] cases = {
                {ImBackend.SYS_ADD_FRIEND, "100001", "请求添加你为好友", true},
                {ImBackend.SYS_APPLY_JOIN_TEAM, "100001", "申请加入群 内科交流群", true},
                {ImBackend.SYS_TEAM_INVITE, "100001", "邀请你加入群 内科交流群", true},
                {ImBackend.SYS_DECLINE_TEAM_INVITE, "100001", "拒绝了群 内科交流群 的邀请", false},
                {ImBackend.SYS_REJECT_TEAM_APPLY, "100001", "拒绝了你加入群 内科交流群 的申请", false},
                {ImBackend.SYS_TEAM_INVITE, "100999", "邀请你加入群 100999", true},   // a team not known here shows its id
        };
        for (Object[] c : cases) {
            // Every case has the same recipient, sender and postscript, so only the type and team
            // id vary. The postscript never appears in the expected text.
            SystemMessage m = SystemMessage.of(ImBackend.addSystemMessage("kw_1001", (int) c[0], "kw_1003", (String) c[1], "附言"));
            assertEquals(c[2], SystemMessageHelper.getContentText(m));
            assertEquals(c[3], SystemMessageHelper.isActionable(m));
        }
    }

    @Test
    public void declinedAnswersAreKeptAndTheSenderToldWhileAFailedAnswerExpiresTheNotice() {
        StandInServer.reset();
        // Signs in as kw_1003, the recipient of the three notices created below: an application to
        // a team it manages, an invitation, and a friend request.
        ImBackend.login("kw_1003", "123456");
        String tid = ImBackend.findTeamByName("内科交流群").id;
        ImBackend.updateTeamModes(tid, ImBackend.VERIFY_APPLY, null, null, null);
        ImBackend.applyJoinTeam(tid, "kw_1004", "想加入");
        String other = ImBackend.createTeam("kw_1001", "外科值班群", 1, "", Collections.singletonList("kw_1001")).id;
        ImBackend.inviteMembers(other, "kw_1001", Collections.singletonList("kw_1003"), "来值班群");
        ImBackend.requestFriend("kw_1004", "kw_1003", false, "我是赵敏");
        NotificationPresenter presenter = new NotificationPresenter(RuntimeEnvironment.getApplication());
        for (ImBackend.SysMessage m : ImBackend.getSystemMessages("kw_1003", null, 0, 0)) {
            // false is the answer given to each notice, so all three are declined.
            presenter.handleMessage(SystemMessage.of(m), false);
        }
        // Draining the main looper lets the work the presenter posted finish before the statuses
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ImBackend.SysMessage m : ImBackend.getSystemMessages("kw_1003", null, 0, 0)) {
            // Every notice stored for kw_1003 must now be SYS_DECLINED.
            assertEquals(ImBackend.SYS_DECLINED, m.status);
        }
        // The applicant is told of the rejected application, and the inviter (next line) of the
        // declined invitation, each with a notice of its own type.
        assertEquals(ImBackend.SYS_REJECT_TEAM_APPLY, ImBackend.getSystemMessages("kw_1004", null, 0, 1).get(0).type);
        assertEquals(ImBackend.SYS_DECLINE_TEAM_INVITE, ImBackend.getSystemMessages("kw_1001", null, 0, 1).get(0).type);
        // A declined friend request adds no friendship.
        assertFalse(ImBackend.isFriend("kw_1003", "kw_1004"));

        // accepting an invitation to a team dissolved meanwhile fails: the notice is marked expired
        ImBackend.inviteMembers(other, "kw_1001", Collections.singletonList("kw_1003"), "再来");
        ImBackend.dismissTeam(other);
        ImBackend.SysMessage invite = ImBackend.getSystemMessages("kw_1003", null, 0, 1).get(0);
        // The answer true accepts the invitation. The assertion below reads the same invite object
        // that was fetched before this call.
        presenter.handleMessage(SystemMessage.of(invite), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImBackend.SYS_EXPIRED, invite.status);
    }
}
