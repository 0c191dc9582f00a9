/*
 * Drives the app from its manifest launcher into MainActivity and on through sign-in, reading what
 * Robolectric records instead of running real activity transitions. launch() finds the launcher
 * activity for this package and builds it. It then lets the main looper clock run one second,
 * checks that the next recorded start is MainActivity and that the launcher is finishing, and
 * builds MainActivity from that same intent. Both tests begin with launch(), and the sign-in test
 * then fills the form and waits for the tab host fragment, with a screenshot at each stage.
 */
package com.zenrolix.kangwu;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.zenrolix.kangwu.medicalassistant.ui.login.LoginDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.DoctorBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** The program's start: the manifest's launcher, then the sign-in screen, then the tabs. Saves target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static {
        // Runs once when the class loads, before any test builds an activity.
        AppTestSupport.init();
    }

    private MainActivity launch() throws Exception {
        // ACTION_MAIN plus CATEGORY_LAUNCHER, limited to this app's package, resolves only the
        // app's own launcher entries.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The first match is used, and if the manifest declared no launcher, get(0) throws here.
        // The class is loaded by name, so the test does not hard-code which activity launches.
        Class<? extends Activity> launcherClass = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(launcherClass, intent).setup().get();
        screenshot(launcher, "01-launcher");
        // idleFor moves the looper clock forward one second, so work posted with a delay of up to
        // that long runs before the next started activity is read. Plain idle() would run only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // If the launcher started nothing, next is null and this line throws a
        // NullPointerException instead of failing the assertion.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // MainActivity is built from the recorded intent, so whatever extras the launcher put on
        // it reach the new activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what MainActivity posted during setup before callers read its top fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startsFromLauncherToSignInScreen() throws Exception {
        MainActivity main = launch();
        assertTrue(topFragment(main) instanceof LoginDelegate);
        screenshot(main, "02-sign-in");
    }

    @Test
    public void seededUserSignsInToTheTabs() throws Exception {
        MainActivity main = launch();
        ((EditText) main.findViewById(R.id.edt_account)).setText("zhangwei");
        ((EditText) main.findViewById(R.id.edt_password)).setText("123456");
        // The test does not assume sign-in completes inside the click; it waits for the top
        // fragment to become DoctorBottomDelegate.
        main.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> topFragment(main) instanceof DoctorBottomDelegate);
        screenshot(main, "03-tabs");
    }
}
