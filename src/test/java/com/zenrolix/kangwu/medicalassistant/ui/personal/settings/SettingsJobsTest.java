/*
 * Robolectric tests for the settings page reached from the personal tab. openSettings signs in,
 * shows the personal tab and taps its settings button. The row helpers find a settings row by the
 * title of its ProfileEntity, then tap it or read its value. The tests cover a password change
 * (local checks first, then the server's answer), sign-out clearing both the account and the IM
 * session, and the job-type wheel, whose choice is sent to the server, stored, and still there
 * after AccountManager is reloaded. Every helper looks up the top fragment anew, so it acts on
 * whatever page is shown when it is called.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.settings;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.medicalassistant.ui.login.LoginDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalJobsTest;
import com.zenrolix.kangwu.medicalassistant.ui.personal.about.AboutDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword.ChangePwdDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword.ChangePwdSucceedDelegate;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ImBackend;

/** Settings from the personal tab (tech line, About). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    static {
        // Runs once when the class loads so the shared setup is done before any sign-in.
        AppTestSupport.init();
    }

    @Test
    public void changePasswordIsCheckedByTheServer() throws Exception {
        MainActivity main = openSettings("zhangwei");
        tapRow(main, "修改密码");
        waitUntil(() -> topFragment(main) instanceof ChangePwdDelegate);
        // An empty old password and the 5-character new password below are refused on the device:
        // the asserts follow the idle inside click with no wait, so the toasts are already shown.
        submit(main, "", "newpass1");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(main, "123456", "short");
        assertEquals("请输入不低于6位的新密码", ShadowToast.getTextOfLatestToast());
        // A wrong old password does reach the server, which answers code 400; the toast shows that
        // code and message, so it is polled.
        submit(main, "654321", "newpass1");
        waitUntil(() -> "code:400;Msg:原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded old password passes, and a success page replaces the form.
        submit(main, "123456", "newpass1");
        waitUntil(() -> topFragment(main) instanceof ChangePwdSucceedDelegate);
        // The success page's button uses the btn_login id and leads to the sign-in page.
        click(main, R.id.btn_login);
        waitUntil(() -> topFragment(main) instanceof LoginDelegate);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_password)).setText("newpass1");
        click(main, R.id.btn_login);
        waitUntil(() -> topFragment(main) instanceof SettingDelegate); // still signed in: the sign-in page is popped
    }

    @Test
    public void signOutClearsTheAccountAndTheImSession() throws Exception {
        MainActivity main = openSettings("zhangwei");
        tapRow(main, "退出登录");
        // The sign-out confirmation is an AlertDialog; its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> topFragment(main) instanceof LoginDelegate);
        // Both the local account state and the IM backend's current account must be cleared.
        assertTrue(!AccountManager.isSignIn() && AccountManager.getUser() == null);
        assertNull(ImBackend.currentAccount());
    }

    @Test
    public void techLineSwitchIsSentToTheServerAndKeptAndAboutOpens() throws Exception {
        MainActivity main = openSettings("zhaomin");
        // This user's job type starts as nurse.
        assertEquals("护士", rowValue(main, "登陆职业"));
        tapRow(main, "登陆职业");
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.wv_contact);
        long now = SystemClock.uptimeMillis();
        // A 200-pixel upward drag within 40 ms moves the wheel to the next item before the choice
        // is confirmed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0)); // swipe up a line
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 100, 0));
        picker.findViewById(R.id.btn_confirm).performClick();
        // The row text changes once the server accepts the switch, so it is polled.
        waitUntil(() -> "医师".equals(rowValue(main, "登陆职业")));
        // The stored user's subType changes along with the shown name.
        assertEquals(1, AccountManager.getUser().getSubType());
        // Re-running init reloads the user from storage, so the name read next comes from what was
        // saved.
        AccountManager.init(main.getApplicationContext()); // kept across a restart
        assertEquals("医师", AccountManager.getUser().getSubTypeName());

        tapRow(main, "关于康务");
        waitUntil(() -> topFragment(main) instanceof AboutDelegate);
    }

    /** Signs in, shows the personal tab and taps its settings button. */
    public static MainActivity openSettings(String user) throws Exception {
        MainActivity main = AppTestSupport.signIn(user);
        PersonalJobsTest.showPersonalTab(main).getView().findViewById(R.id.itv_custom_more).performClick();
        waitUntil(() -> topFragment(main) instanceof SettingDelegate);
        return main;
    }

    /**
     * Turns a row title into an adapter position and taps it through PersonalGrid.tapRow; public
     * so other tests can tap settings rows by title.
     */
    public static void tapRow(MainActivity main, String title) {
        PersonalGrid.tapRow(list(main), row(main, title));
    }

    /**
     * Reads the value the titled row shows from its ProfileEntity.
     */
    private static String rowValue(MainActivity main, String title) {
        return ((ProfileEntity) ((BaseQuickAdapter) list(main).getAdapter()).getData().get(row(main, title))).getValue();
    }

    /**
     * Matches the title exactly; the header count is added so the result is an adapter position as
     * tapRow needs, and a missing title fails the test.
     */
    private static int row(MainActivity main, String title) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(main).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(((ProfileEntity) adapter.getData().get(i)).getTitle())) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Looked up on each call, so it always refers to the list of the page currently on top.
     */
    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Sets both password fields and taps submit; click idles the main looper, so local checks have
     * already shown their toast when this returns.
     */
    private static void submit(MainActivity main, String oldPassword, String newPassword) {
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_oldPwd)).setText(oldPassword);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_newPwd)).setText(newPassword);
        click(main, R.id.btn_submit);
    }

    /**
     * Clicks, then idles the main looper so the work posted by the click runs before the caller
     * checks anything.
     */
    private static void click(MainActivity main, int id) {
        topFragment(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
