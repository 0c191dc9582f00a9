/*
 * Tests the QR scan flow from the personal tab. scan() grants the camera permission, taps the
 * tab's scan button, and checks that CaptureActivity was requested. It then writes the given
 * bitmap as a PNG to the cache directory, names that file in the kangwu.camera.frame system
 * property, and starts the activity with the captured intent. A finishing CaptureActivity means a
 * code was decoded; one still open means it is waiting. QrCodeEncoder makes the codes, so decoding
 * is checked on the same payloads that are then looked for on the next screen.
 */
package com.zenrolix.kangwu.ui.scanner;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.scanresult.ScanResultDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalJobsTest;
import com.zenrolix.kangwu.ui.scanner.zxing.activity.CaptureActivity;
import com.zenrolix.kangwu.ui.scanner.zxing.encoding.QrCodeEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a QR code from the personal tab; the camera stand-in sees an image file, zxing decodes it. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    static {
        AppTestSupport.init();
    }

    @After
    public void lensSeesNothing() {
        // Clearing the property after each test keeps one test's frame out of the next.
        System.clearProperty("kangwu.camera.frame");
    }

    @Test
    public void plainTextCodeIsShownOnTheResultScreen() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        // Plain text that is not a contact code goes to the result screen, which shows it
        // unchanged.
        CaptureActivity capture = scan(main, QrCodeEncoder.createQRCode("3床 术前讨论 14:00", 400));
        assertTrue(capture.isFinishing());
        waitUntil(() -> topFragment(main) instanceof ScanResultDelegate);
        assertEquals("3床 术前讨论 14:00", ((TextView) topFragment(main).getView().findViewById(R.id.tv_scan_result)).getText().toString());
        screenshot(main, "scan-result");
    }

    @Test
    public void scanWaitsForACodeAndAContactCodeOpensTheContact() throws Exception {
        MainActivity main = AppTestSupport.signIn("wangqiang");
        assertFalse(scan(main, null).isFinishing()); // the lens sees nothing
        assertFalse(scan(main, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)).isFinishing()); // no code in the frame
        // A payload of the form contact: opens contact details instead of the result screen.
        assertTrue(scan(main, QrCodeEncoder.createQRCode("contact:KW1001", 400)).isFinishing()); // zhangwei's card
        waitUntil(() -> topFragment(main) instanceof ContactDetailsDelegate);
    }

    /** Taps the personal tab's scan button and lets the camera see the frame (null: nothing). */
    private static CaptureActivity scan(MainActivity main, Bitmap frame) throws Exception {
        // Granted on each call; the assert below expects the button to start CaptureActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonalJobsTest.showPersonalTab(main).getView().findViewById(R.id.itv_custom_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities but does not launch them, so the intent is taken
        // from the shadow and the activity is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // A null frame leaves the property untouched. The null case runs first in its test, after
        // lensSeesNothing has cleared the property.
        if (frame != null) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lens.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the code's modules survive; PNG ignores the quality value of
                // 100.
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.setProperty("kangwu.camera.frame", file.getPath());
        }
        // setup() runs create, start and resume, so any decoding has happened by the time it
        // returns, as the callers' isFinishing checks expect.
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }
}
