/*
 * Checks the contact details and contact settings screens reached from the address book. Each
 * action is verified both on screen and in ImBackend's state: a phone call, opening a chat,
 * blacklisting and unblacklisting, a friend request with a postscript, accepting a request,
 * clearing the chat history, muting, and deleting a friend. Actions by zhangwei show up in
 * ImBackend under account kw_1001, while 李娜 and 赵敏 are kw_1002 and kw_1004. Each test starts from
 * a new contact cache.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.ContactScreens.confirm;
import static com.zenrolix.kangwu.im.ui.ContactScreens.next;
import static com.zenrolix.kangwu.im.ui.ContactScreens.openAddressBook;
import static com.zenrolix.kangwu.im.ui.ContactScreens.shown;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tap;
import static com.zenrolix.kangwu.im.ui.ContactScreens.tapId;
import static com.zenrolix.kangwu.im.ui.ContactScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nim.uikit.api.NimUIKit;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.ui.contacts.setting.ContactSettingActivity;
import com.zenrolix.kangwu.im.ui.postscript.ApplyPostscriptActivity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ImBackend;

/** Contact details and contact settings, opened from the address book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ContactDetailsJobsTest {
    static {
        AppTestSupport.init();
    }

    @Before
    public void emptyCache() throws Exception {
        CacheDb.fresh();
    }

    private ContactDetailInfoActivity openFriend(MainActivity main, String name) throws Exception {
        // Tapping the friend's name in the address book starts the details activity, which next
        // builds and returns.
        tap(main, name);
        return next(ContactDetailInfoActivity.class);
    }

    @Test
    public void friendsDetailsCallMessageAndBlacklist() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        ContactDetailInfoActivity details = openFriend(main, "李娜");
        // The 康务号 line and the 职称 field show that the details have loaded before any action is
        // tapped.
        shown(details, "康务号:KW1002");
        shown(details, "职称");
        // CALL_PHONE is granted first because the tap must start a direct ACTION_CALL intent
        // rather than a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(details, "13800001002");
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800001002", call.getDataString());

        tap(details, "发消息");
        // The kit records opened sessions as "type:account", so "P2P:kw_1002" is a one-to-one chat
        // with 李娜's account.
        assertTrue(NimUIKit.openedSessions.contains("P2P:kw_1002"));

        tap(details, "加入黑名单");
        // The toast marks the end of the backend call, so the blacklist state checked next is
        // already updated.
        waitUntil(() -> ShadowToast.showedToast("加入黑名单成功"));
        assertTrue(ImBackend.isInBlacklist("kw_1001", "kw_1002"));
        tap(details, "移出黑名单");
        waitUntil(() -> ShadowToast.showedToast("移出黑名单成功"));
        assertFalse(ImBackend.isInBlacklist("kw_1001", "kw_1002"));
        // After removal, the button label is back to 加入黑名单.
        shown(details, "加入黑名单");

        tapId(details, com.zenrolix.kangwu.im.R.id.civ_avatar);
        // Tapping the avatar pushes UserAvatarDelegate onto the details activity's fragment stack.
        assertTrue(topFragment(details) instanceof UserAvatarDelegate);
    }

    @Test
    public void strangerIsSentAFriendRequestWithAPostscript() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        // 赵敏 is not a friend, so she is reached through the hospital directory under 外科, where the
        // page offers 加好友.
        tap(main, "宁乡市人民医院");
        tap(main, "外科");
        tap(main, "赵敏");
        tap(main, "加好友");
        ApplyPostscriptActivity apply = next(ApplyPostscriptActivity.class);
        ((EditText) apply.findViewById(com.zenrolix.kangwu.im.R.id.edt_verify_info)).setText("我是张伟");
        // The title bar button sends the request; the page finishing means it went out.
        tapId(apply, R.id.itv_custom_more);
        waitUntil(apply::isFinishing);
        // The postscript arrives as the first system message of kw_1004, 赵敏's account, which shows
        // the request went to her with the typed text.
        assertEquals("我是张伟", ImBackend.getSystemMessages("kw_1004", null, 0, 10).get(0).content);
    }

    @Test
    public void friendRequestIsAcceptedFromTheRequestersDetails() throws Exception {
        MainActivity zhao = openAddressBook("zhaomin");
        // The request from kw_1001 is placed straight into the backend before 赵敏 opens her new
        // friends list.
        ImBackend.requestFriend("kw_1001", "kw_1004", false, "我是张伟");
        tap(zhao, "新的朋友");
        tap(zhao, "张伟");
        shown(zhao, "我是张伟");
        tap(zhao, "接受");
        // the app tells of the friendship and closes the details, back on the notices
        waitUntil(() -> ShadowToast.showedToast("添加好友成功") && !(topFragment(zhao) instanceof ContactDetailsDelegate));
        assertTrue(ImBackend.isFriend("kw_1004", "kw_1001"));
        // The main activity is still running: only the details closed, and the user is back on the
        // notices.
        assertFalse(zhao.isFinishing());
    }

    @Test
    public void contactSettingsClearHistoryMuteBlacklistAndDeleteTheFriend() throws Exception {
        MainActivity main = openAddressBook("zhangwei");
        // One message is placed in the chat first, so clearing the history has something to
        // remove.
        ImBackend.sendMessage(null, "kw_1002", "kw_1001", ImBackend.SESSION_P2P, "你好", 0, null);
        ContactDetailInfoActivity details = openFriend(main, "李娜");
        shown(details, "康务号:KW1002");
        tapId(details, R.id.itv_custom_more);
        ContactSettingActivity settings = next(ContactSettingActivity.class);

        touch(settings, "清空聊天记录");
        // The clear action runs only after the confirm dialog is accepted; the message list is
        // then empty.
        confirm();
        assertTrue(ImBackend.getMessages("kw_1001", "kw_1002", ImBackend.SESSION_P2P).isEmpty());
        switchIn(settings, "消息免打扰").performClick();
        // Turning mute on makes the backend report P2P notifications off for this friend.
        waitUntil(() -> !ImBackend.isP2PNotify("kw_1001", "kw_1002"));
        switchIn(settings, "加入黑名单").performClick();
        waitUntil(() -> ImBackend.isInBlacklist("kw_1001", "kw_1002"));
        touch(settings, "删除好友");
        confirm();
        waitUntil(() -> ShadowToast.showedToast("删除好友成功!"));
        assertFalse(ImBackend.isFriend("kw_1001", "kw_1002"));
    }

    /**
     * Climbs from the title text up to the row that is a direct child of the RecyclerView, then
     * finds that row's own switch, so another row's switch can't be picked; the title must sit
     * inside a RecyclerView row.
     */
    private static android.view.View switchIn(android.app.Activity activity, String title) throws Exception {
        android.view.View row = shown(activity, title);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        return row.findViewById(com.zenrolix.kangwu.R.id.list_item_switch);
    }
}
