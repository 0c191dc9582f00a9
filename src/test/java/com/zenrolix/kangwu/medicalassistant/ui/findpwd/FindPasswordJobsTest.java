/*
 * Follows the forgotten-password flow from the sign-in screen: ask for a code for a phone number,
 * enter the code, set a new password, then go back to sign-in. Before each test, StandInServer is
 * reset and a new MainActivity has already moved from sign-in to the code-request screen. The
 * private helpers act on the top fragment's view. After each click they drain the main looper, so
 * validation toasts and screen changes are in place for the next assertion. One test walks the
 * successful path to a sign-in with the new password; the other tries each validation rule in
 * turn.
 */
package com.zenrolix.kangwu.medicalassistant.ui.findpwd;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.medicalassistant.ui.login.LoginDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.DoctorBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword.ChangePwdSucceedDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The forgotten password, from the sign-in screen back to it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobsTest {
    static {
        AppTestSupport.init();
    }

    private static final String PHONE = "13800001001"; // zhangwei's
    private MainActivity main;

    @Before
    public void openSendCodeScreen() throws Exception {
        // Resetting before the activity is built keeps a password changed by one test from
        // carrying over into the other.
        StandInServer.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.tv_forget_pwd);
        // The screen change may be posted rather than immediate, so the test waits for the
        // code-request screen.
        waitUntil(() -> topFragment(main) instanceof SendVerifyCodeDelegate);
    }

    @Test
    public void codeFromTheServerResetsThePasswordAndOnlyTheNewOneSignsIn() throws Exception {
        type(R.id.edt_phone, PHONE);
        click(R.id.btn_send_verify);
        waitUntil(() -> "获取找回密码验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        Button send = (Button) main.findViewById(R.id.btn_send_verify);
        // After a successful request the button shows a countdown label and ignores taps.
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        assertFalse(send.isClickable());
        // Advancing Robolectric's main-looper clock by 61 seconds runs the posted countdown
        // through to its end without real waiting, which restores the label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        // The code is read back from StandInServer, because the app never displays it.
        type(R.id.edt_verify_code, StandInServer.verifyCode(PHONE));
        click(R.id.btn_next);
        waitUntil(() -> topFragment(main) instanceof ResetPasswordDelegate);
        type(R.id.edt_firstPad, "newpass1");
        type(R.id.edt_secondPad, "newpass1");
        click(R.id.btn_confirm);
        waitUntil(() -> topFragment(main) instanceof ChangePwdSucceedDelegate);
        click(R.id.btn_login);
        waitUntil(() -> topFragment(main) instanceof LoginDelegate);

        // The old password must now be refused, and only the new one reaches the doctor home
        // screen.
        login("123456");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("newpass1");
        waitUntil(() -> topFragment(main) instanceof DoctorBottomDelegate);
    }

    @Test
    public void phoneCodeAndPasswordRules() throws Exception {
        // Seven digits fails the local phone check, so the toast is already there when the
        // assertion runs.
        type(R.id.edt_phone, "1380000");
        click(R.id.btn_send_verify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A well-formed but unregistered number reaches the server; its 400 reply is shown as a
        // toast combining code and message.
        type(R.id.edt_phone, "13900009999");
        click(R.id.btn_send_verify);
        waitUntil(() -> "code:400;Msg:该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.btn_next); // no code typed: Next does nothing
        assertTrue(topFragment(main) instanceof SendVerifyCodeDelegate);

        type(R.id.edt_phone, PHONE);
        click(R.id.btn_send_verify);
        // showedToast passes if this toast appeared at any point, even if another toast came after
        // it.
        waitUntil(() -> ShadowToast.showedToast("获取找回密码验证码成功"));
        // Chooses a code that surely differs from the real one: 111111 if the server's code is
        // 000000, otherwise 000000. Next accepts it, and the server only rejects it when the reset
        // is submitted.
        type(R.id.edt_verify_code, StandInServer.verifyCode(PHONE).equals("000000") ? "111111" : "000000");
        click(R.id.btn_next);
        waitUntil(() -> topFragment(main) instanceof ResetPasswordDelegate);
        type(R.id.edt_firstPad, "abc");
        type(R.id.edt_secondPad, "abc");
        click(R.id.btn_confirm);
        assertEquals("密码长度不低于6位", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_firstPad, "newpass1");
        type(R.id.edt_secondPad, "newpass2");
        click(R.id.btn_confirm);
        assertEquals("两次密码不一致，请重新设置！", ShadowToast.getTextOfLatestToast());
        // A mismatch clears both password fields, so their joined text is empty.
        assertEquals("", text(R.id.edt_firstPad) + text(R.id.edt_secondPad));
        type(R.id.edt_firstPad, "newpass1");
        type(R.id.edt_secondPad, "newpass1");
        click(R.id.btn_confirm);
        // The wrong code is caught only here, by the server, so the screen stays on the reset
        // step.
        waitUntil(() -> "code:400;Msg:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(topFragment(main) instanceof ResetPasswordDelegate);
    }

    private void login(String password) {
        type(R.id.edt_account, "zhangwei");
        type(R.id.edt_password, password);
        click(R.id.btn_login);
    }

    private String text(int id) {
        return ((EditText) topFragment(main).getView().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) topFragment(main).getView().findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets click handlers, toasts and fragment transactions finish before
     * the caller checks them.
     */
    private void click(int id) {
        topFragment(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
