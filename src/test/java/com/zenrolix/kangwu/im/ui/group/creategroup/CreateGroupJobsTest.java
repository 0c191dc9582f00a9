/*
 * Drives the whole create-group flow as one signed-in user under Robolectric. The flow goes from
 * the address book's more button to the create screen, where a first name is rejected and a
 * second, accepted name gets a picked background photo. It then passes the related-department step
 * and the contact picker, and checks the team the backend stored. Each step waits for the next
 * fragment or toast before it acts, because the screens change asynchronously on the main looper.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.signIn;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openAddressBook;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.pickPhoto;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ImBackend;

/** Create a group: "+" → 发起群聊, name and type, departments for a doctor-patient group, members, then the group opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void doctorPatientGroupWithDepartmentAndMember() throws Exception {
        MainActivity main = signIn("zhangwei");
        openAddressBook(main);
        tapId(R.id.itv_custom_more);
        tapText("发起群聊");
        // Typing before this fragment is on top would reach the wrong screen, so each transition
        // is awaited before its first action.
        waitUntil(() -> topFragment(main) instanceof CreateGroupDelegate);
        type(R.id.edt_group_name, "内科交流群");
        // The same more button submits the form; with a name already taken only a toast appears,
        // and the flow stays on this screen, which is why the name is typed again below.
        tapId(R.id.itv_custom_more);
        waitUntil(() -> "群名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.edt_group_name, "心内医患群");
        tapId(R.id.iv_group_background);
        pickPhoto(main);
        screenshot(main, "g-create");
        // With an accepted name and a photo, this press advances to the department step instead of
        // showing the duplicate-name toast.
        tapId(R.id.itv_custom_more);
        waitUntil(() -> topFragment(main) instanceof RelatedDeptDelegate);
        tapText("内科一病区");
        screenshot(main, "g-related-dept");
        tapId(R.id.itv_custom_more);
        waitUntil(() -> topFragment(main) instanceof SelectContactDelegate);
        tapText("李娜");
        screenshot(main, "g-picker");
        // The confirm label includes the number of ticked contacts, so this text matches only
        // after exactly one contact is selected.
        tapText("确定(1)");
        waitUntil(() -> "创建群组成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Lets a second of queued main-looper work run after the success toast, so the chat opened
        // after creation has set the last session id before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImBackend.Team team = ImBackend.findTeamByName("心内医患群");
        assertEquals(team.id, NimUIKit.lastSessionId);
        assertEquals(3, team.type);
        // Comparing the key set's string form checks both which two members exist and the order
        // the map iterates them in.
        assertEquals("[kw_1001, kw_1002]", team.members.keySet().toString());
        // The upload path prefix shows that the picked photo was stored as the icon; the full path
        // serves as the failure message.
        assertTrue(team.icon, team.icon.startsWith("uploads/team/"));
    }
}
