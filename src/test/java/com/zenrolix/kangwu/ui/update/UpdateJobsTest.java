/*
 * Robolectric tests of the app's update flow against StandInServer: a manual check from the
 * Settings row 版本更新, the download and install offer, a failed download, and the automatic check
 * when MainActivity starts on the tabs. Each test drives the screens through the SettingsJobsTest
 * and AppTestSupport helpers, then runs the pending work by hand. It idles the main looper after
 * clicks, and it builds DownloadService from the intent the app queued, since Robolectric records
 * started services without running them. The tests set AppPreferences' update-shown flag to true
 * before a check. The last test shows that once the flag is cleared a newer version is no longer
 * offered, and then sets it back.
 */
package com.zenrolix.kangwu.ui.update;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.DoctorBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.settings.SettingDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.settings.SettingsJobsTest;
import com.zenrolix.kangwu.storage.AppPreferences;
import com.zenrolix.kangwu.util.file.DirectoryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/** Checking for updates (Settings and the tabs' automatic check), download and install offer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    static {
        // Runs once when the class is loaded, before any test method.
        AppTestSupport.init();
    }

    @Test
    public void newerVersionIsDownloadedFromTheServerAndOfferedToInstall() throws Exception {
        MainActivity main = SettingsJobsTest.openSettings("zhangwei");
        AppPreferences.getInstance().setUpdateVersionShown(true);
        // While the server reports the app's own version, the check answers with a toast and opens
        // no update screen.
        SettingsJobsTest.tapRow(main, "版本更新");
        waitUntil(() -> "已经是新版本了".equals(ShadowToast.getTextOfLatestToast())); // the server has this app's version (1)
        // From here the server reports version 2, newer than the app's, so the same tap opens
        // UpdateDelegate.
        StandInServer.publishVersion(2);
        SettingsJobsTest.tapRow(main, "版本更新");
        waitUntil(() -> topFragment(main) instanceof UpdateDelegate);
        // The release notes from the server fill tv_update_info, one numbered line each, joined by
        // a newline.
        assertEquals("1. 修复已知问题\n2. 优化排班查询", ((TextView) main.findViewById(R.id.tv_update_info)).getText().toString());
        screenshot(main, "update");

        Application app = RuntimeEnvironment.getApplication();
        // The download is saved under the app's update directory, so storage permissions are
        // granted before the button is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_update).performClick();
        // Runs the click's posted work and fragment changes, so that a confirmation dialog, if the
        // app shows one, is up before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) { // not on Wi-Fi: asks first
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the download is under way, the update screen closes back to Settings.
        assertTrue(topFragment(main) instanceof SettingDelegate);
        // Services started by the app are queued in order, and each call takes the next one; the
        // loop drops the earlier ones until it reaches the DownloadService intent.
        Intent download = shadowOf(main).getNextStartedService();
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) { // after the contact sync
            download = shadowOf(main).getNextStartedService();
        }
        // The queued intent is replayed into a service built by hand, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The test waits for the install screen to be started rather than checking at once after
        // startCommand.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads the saved file back and compares its whole content with what the server serves.
        File apk = new File(DirectoryUtil.getDirectory(app, "update") + "medicalAssistant.apk");
        assertEquals("PK stand-in installer package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aFailedDownloadClearsItsNotificationAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // missing.apk is not on the server; start only queues the intent, which the test turns
        // into a service on the next lines.
        DownloadService.start(app, StandInServer.getHostUrl() + "missing.apk", "medicalAssistant.apk", MainActivity.class);
        Intent download = shadowOf(app).getNextStartedService();
        // get() hands back the created service, so that onStartCommand can be called directly and
        // its return value checked.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(download, 0, 1)); // a restart gets the url again
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())); // the server answers 404
        // After the failure, no download notification is left.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void automaticCheckOnTheTabsOffersANewerVersionUntilDontShowAgain() throws Exception {
        // Signing in without opening Settings makes MainActivity start on the tabs, where the
        // automatic check runs.
        AppTestSupport.signIn("zhangwei");
        AppPreferences.getInstance().setUpdateVersionShown(true);
        StandInServer.publishVersion(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // next start
        waitUntil(() -> topFragment(main) instanceof UpdateDelegate);
        // Don't show again closes the offer and clears the flag that is asserted further down.
        main.findViewById(R.id.btn_not_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof DoctorBottomDelegate);
        assertFalse(AppPreferences.getInstance().isUpdateVersionShown());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no screen to wait for, so the reply gets a fixed time: 20 rounds of a 50 ms
        // real sleep plus 100 ms of main-looper time, about 1 s of wall time and 2 s of looper
        // time.
        for (int i = 0; i < 20; i++) { // the check's reply arrives, and nothing is shown
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(topFragment(again) instanceof DoctorBottomDelegate);
        // Sets the flag back to true after this test cleared it.
        AppPreferences.getInstance().setUpdateVersionShown(true);
    }
}
