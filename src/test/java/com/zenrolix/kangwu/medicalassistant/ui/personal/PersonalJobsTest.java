/*
 * Robolectric tests for the personal tab and the user profile page reached from it.
 * showPersonalTab clicks the last bottom-bar item and returns the PersonalDelegate, and entryIds
 * reads the grid adapter's ProfileEntity ids; SettingsJobsTest reuses showPersonalTab. The first
 * test checks the header texts and which grid entries a user with modules gets, and that entry 9
 * opens a web page. The second goes through the avatar change step by step (permission, photo
 * dialog, gallery result, crop result, upload to both the account and the IM side). It then
 * decodes the QR code image with ZXing to check its content.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.medicalassistant.ui.personal.profile.UserProfileDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.qrcode.MyQRCodeDelegate;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ImBackend;

/** The personal tab, the profile (avatar change, my QR code). */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    static {
        // Runs once when the class loads so the shared setup is in place before signIn.
        AppTestSupport.init();
    }

    @Test
    public void personalTabShowsTheUserAndTheEntriesHisModulesAllow() throws Exception {
        MainActivity main = AppTestSupport.signIn("wangqiang");
        PersonalDelegate personal = showPersonalTab(main);
        screenshot(main, "personal");
        // texts keeps only visible TextViews under the info block, in layout order, so the list
        // reads name, department, hospital.
        assertEquals("[王强, 内科, 宁乡市人民医院]", PersonalGrid.texts(personal.getView().findViewById(R.id.rl_personal_info)).toString());
        // containsAll rather than equality: the grid may hold more entries, but each of these ids
        // must be present for this user.
        assertTrue(entryIds(personal).containsAll(Arrays.asList(1, 2, 5, 6, 7, 8, 9, 10, 12, 13))); // moduleInfo, moduleKpi
        PersonalGrid.openEntry(main, 9);
        // openEntry idles the main looper after the tap, so the pushed page is already the top
        // fragment.
        assertTrue(topFragment(main) instanceof ProgressWebDelegate);
    }

    @Test
    public void profileChangesTheAvatarThroughPickerAndCropAndShowsMyQrCode() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        PersonalDelegate personal = showPersonalTab(main);
        // Entries 12 and 13 are absent for this user, the counterpart of the check in the previous
        // test.
        assertTrue(!entryIds(personal).contains(12) && !entryIds(personal).contains(13)); // no modules: no staff management, no KPI
        personal.getView().findViewById(R.id.rl_personal_info).performClick();
        // Tapping the info block pushes the profile page; waitUntil polls until it is on top.
        waitUntil(() -> topFragment(main) instanceof UserProfileDelegate);
        RecyclerView rows = (RecyclerView) topFragment(main).getView().findViewById(R.id.recycler_view);
        assertTrue(PersonalGrid.texts(rows).containsAll(Arrays.asList("张伟", "内科", "KW1001", "主治医师")));

        // Granted up front so the gallery path is not stopped by a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 0 of the profile list is the avatar row; tapping it opens the photo dialog read on
        // the next line.
        PersonalGrid.tapRow(rows, 0);
        Dialog panel = ShadowDialog.getLatestDialog();
        // The native button starts a gallery pick for result; the activity shadow records that
        // intent so the test can answer it itself.
        panel.findViewById(R.id.photodialog_btn_native).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A real 40×40 JPEG is written and returned as the picked data URI, so the app has an
        // actual file to hand to cropping.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        writeJpeg(photo);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The app answers the picked image by starting a crop intent for result.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's EXTRA_OUTPUT URI names where the cropped file is expected; the test writes a
        // JPEG there because the result intent sent back carries no data.
        writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Once uploaded, the user's avatar becomes a server path under uploads/avatar/ prefixed
        // with the user id.
        waitUntil(() -> AccountManager.getUser().getAvatar().contains("uploads/avatar/1001_"));
        // The new avatar must also reach the IM account of the same user; the wait ends once that
        // account's avatar is non-null and non-empty.
        waitUntil(() -> ImBackend.getAccount("kw_1001").avatar != null && !ImBackend.getAccount("kw_1001").avatar.isEmpty());

        // Row 2 of the profile list opens the QR code page.
        PersonalGrid.tapRow(rows, 2);
        waitUntil(() -> topFragment(main) instanceof MyQRCodeDelegate);
        ImageView qr = (ImageView) topFragment(main).getView().findViewById(R.id.iv_qr_code);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        screenshot(main, "my-qr-code");
        // The bitmap's ARGB pixels go through ZXing's luminance source and hybrid binarizer, so
        // the reader decodes what is actually drawn: the contact prefix followed by the user's
        // staff number.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("contact:KW1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    /**
     * Clicks the last bar item and idles so the tab transaction commits; unlike openTab in
     * PatientJobsTest it does not check visibility, so the first PersonalDelegate found is
     * returned.
     */
    public static PersonalDelegate showPersonalTab(MainActivity main) {
        android.view.ViewGroup root = (android.view.ViewGroup) topFragment(main).getView();
        android.view.ViewGroup bar = (android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : topFragment(main).getChildFragmentManager().getFragments()) {
            if (f instanceof PersonalDelegate) {
                return (PersonalDelegate) f;
            }
        }
        throw new AssertionError("no personal tab");
    }

    /**
     * Reads the ids from the adapter's data list, which holds only the grid entries, so the header
     * count plays no part.
     */
    private static List<Integer> entryIds(PersonalDelegate personal) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) ((RecyclerView) personal.getView().findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            ids.add(((ProfileEntity) o).getId());
        }
        return ids;
    }

    /**
     * The parent folders are created because the crop output path may point into a folder that
     * does not yet exist; the blank bitmap is compressed at quality 90.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
