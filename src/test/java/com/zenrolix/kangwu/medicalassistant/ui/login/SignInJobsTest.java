/*
 * Checks sign-in under Robolectric: a known user signs in through AppTestSupport, the stored
 * account survives a fresh start and a recreate, and bad input on the login page is refused. The
 * first test reads the account data, the IM account and the command broadcasts the app sent, then
 * builds new MainActivity instances to see what they open. The second starts from a reset server
 * and taps the login button with each invalid pair, reading the toast after each tap.
 */
package com.zenrolix.kangwu.medicalassistant.ui.login;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.im.ui.contacts.addressbook.DoctorContactDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.DoctorBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ImBackend;
import standin.StandInServer;

/** Signing in keeps the account (a restart opens the tabs), signs in to IM and asks for the contact sync. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void seededUserSignsInAndARestartOpensTheTabs() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        screenshot(main, "signed-in-tabs");
        assertEquals("张伟", AccountManager.getUser().getName());
        assertEquals("内科", AccountManager.getDepartmentName());
        assertEquals(1, AccountManager.getTechList().size());
        // Signing in also signs in to IM, as kw_1001.
        assertEquals("kw_1001", ImBackend.currentAccount());
        List<Integer> commands = new ArrayList<>();
        // Collects the command extra of every kw_command_re broadcast sent so far, in the order
        // they were sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.kw_command_re".equals(intent.getAction())) {
                commands.add(intent.getIntExtra("command", 0));
            }
        }
        // Exactly two command broadcasts, 10 then 11; a 0 would mean an intent without the extra.
        assertEquals("[10, 11]", commands.toString());

        // Re-reading storage stands for a new process start, so nothing from the signed-in
        // instance is carried over in memory.
        AccountManager.init(RuntimeEnvironment.getApplication()); // the next start reads the stored account
        // A new activity on the stored account goes straight to the tabs rather than to the login
        // page.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> topFragment(restarted) instanceof DoctorBottomDelegate);
        assertEquals("zhangwei", AccountManager.getSavedName());

        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        rotated.recreate(); // the tabs come back from the saved state
        DoctorBottomDelegate tabs = (DoctorBottomDelegate) topFragment(rotated.get());
        // Tab 1 shows the doctor contacts; the wait allows for its fragment being added and shown
        // later.
        tabs.selectTab(1);
        waitUntil(() -> tabs.getChildFragmentManager().getFragments().stream()
                .anyMatch(tab -> tab instanceof DoctorContactDelegate && tab.isVisible()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        // Server state is reset first, and the next assert checks that the app then opens on the
        // login page.
        StandInServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(topFragment(main) instanceof LoginDelegate);
        login(main, "", "123456");
        // An empty account is refused before the password is looked at, and each case has its own
        // toast.
        assertEquals("账号不能为空!", ShadowToast.getTextOfLatestToast());
        login(main, "zhangwei", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        login(main, "zhangwei", "654321");
        // The server's message arrives later, so it is waited for rather than read at once.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(topFragment(main) instanceof LoginDelegate);
        // A refused login leaves no account signed in.
        assertFalse(AccountManager.isSignIn());
    }

    private static void login(MainActivity main, String name, String password) {
        ((EditText) main.findViewById(R.id.edt_account)).setText(name);
        ((EditText) main.findViewById(R.id.edt_password)).setText(password);
        // The fields are found by id on the activity, set, and then the button is tapped.
        main.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take the next tap
    }
}
