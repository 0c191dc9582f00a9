/*
 * Checks how BaseObserver routes RxJava callbacks. onNext passes a code-200 entity to onSuccess,
 * turns code 301 into a sign-in toast, and turns other codes into a toast showing the code and the
 * server message. onError maps each exception type to a string resource shown as a toast.
 * Recording stores whatever reaches onSuccess in delivered, so a null there proves the reply was
 * held back. The constructor that takes an Activity adds a loading dialog, which a reply closes.
 */
package com.zenrolix.kangwu.net.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** How every REST reply and failure reaches the user: 200 to the screen, 301 to sign-in, the rest as a toast. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    static {
        AppTestSupport.init();
    }

    /**
     * JUnit makes a new instance for every test method, so delivered starts as null in each test.
     * The array lets the inner class write to it.
     */
    private final Object[] delivered = new Object[1];

    /** Remote data sources use the no-argument form (no loading dialog); screens pass their Activity. */
    private class Recording extends BaseObserver<BaseEntity<String>> {
        Recording() {
        }

        Recording(Context activity) {
            super(activity);
        }

        @Override
        protected void onSuccess(BaseEntity<String> entity) {
            delivered[0] = entity;
        }
    }

    /**
     * Parses JSON with the raw BaseEntity class, so data is whatever Gson makes of "x". msg is
     * pasted in unescaped and must not contain quotes.
     */
    private static BaseEntity<String> reply(int code, String msg) {
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":\"x\"}", BaseEntity.class);
    }

    @Test
    public void code200GoesToOnSuccessWithoutToast() {
        BaseEntity<String> ok = reply(200, "成功");
        new Recording().onNext(ok);
        assertSame(ok, delivered[0]);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void code301ToastsSignInAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        new Recording().onNext(reply(301, "token无效"));
        assertNull(delivered[0]);
        assertEquals("未登录或token已失效，请登录后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodeToastsServerMessage() {
        new Recording().onNext(reply(400, "群名称已存在"));
        assertNull(delivered[0]);
        // The toast has the form "code:" + code + ";Msg:" + msg, so code 400 with the server's
        // duplicate-name message gives exactly the asserted text.
        assertEquals("code:400;Msg:群名称已存在", ShadowToast.getTextOfLatestToast());
    }

    /** Failures as OkHttp, Retrofit and Gson raise them (each with its message). */
    @Test
    public void failuresToastTheirExceptionString() {
        Context app = RuntimeEnvironment.getApplication();
        // Each row pairs an exception with the resource whose text must end the toast. Only the
        // part after "Msg:" is compared, so the prefix is free to vary.
        Object[][] cases = {
                {new SocketTimeoutException("timeout"), R.string.exception_socket_timeout},
                {new ConnectException("Failed to connect to /127.0.0.1:9"), R.string.exception_connection_abnormal},
                {new UnknownHostException("Unable to resolve host"), R.string.exception_unknown_host},
                {new UnknownServiceException("CLEARTEXT communication not permitted"), R.string.exception_unknown_service},
                {new IOException("unexpected end of stream"), R.string.exception_no_network},
                {new IllegalStateException("Expected BEGIN_OBJECT but was STRING"), R.string.exception_runtime},
        };
        for (Object[] c : cases) {
            new Recording().onError((Throwable) c[0]);
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(c[0] + " -> " + toast, toast.endsWith("Msg:" + app.getString((Integer) c[1])));
        }
        // An HTTP error has no resource of its own here; the toast only has to contain Retrofit's
        // "HTTP 404" message.
        new Recording().onError(new HttpException(Response.error(404, ResponseBody.create(null, ""))));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
    }

    @Test
    public void loadingDialogShowsUntilTheReply() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the observer with an Activity shows the dialog at once, before any reply. The
        // 200 reply below must dismiss it.
        BaseObserver<BaseEntity<String>> withLoading = new Recording(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        withLoading.onNext(reply(200, "成功"));
        assertFalse(loading.isShowing());
    }
}
