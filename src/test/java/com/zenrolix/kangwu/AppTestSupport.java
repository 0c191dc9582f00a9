package com.zenrolix.kangwu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.zenrolix.kangwu.medicalassistant.ui.main.DoctorBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server on the port the build reserved, waits on the main looper, saves screenshots. */
public final class AppTestSupport {
    static {
        // The build hands the same port to the app (kangwu.api.host) before the Application starts.
        StandInServer.start(Integer.getInteger("standin.port", 0));
    }

    private AppTestSupport() {
    }

    /** Call first in a test class (static block) so the server runs before the test talks to it. */
    public static void init() {
    }

    /**
     * Starts the app from a fresh server state and signs in through the sign-in screen as the given seeded user
     * (password 123456); returns the activity showing the tabs.
     */
    public static MainActivity signIn(String name) throws Exception {
        StandInServer.reset();
        // ButterKnife re-enables clicks by a post to the main looper; a test that ended before it ran leaves them off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.edt_account)).setText(name);
        ((EditText) main.findViewById(R.id.edt_password)).setText("123456");
        main.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> topFragment(main) instanceof DoctorBottomDelegate);
        return main;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The visible top fragment of a support activity, or null. */
    public static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Saves what the activity shows to target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
