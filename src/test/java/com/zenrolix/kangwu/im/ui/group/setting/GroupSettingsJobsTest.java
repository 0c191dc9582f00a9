/*
 * Covers the settings screen opened from a team chat in three tests. A member changes their
 * nickname and notification switch, views the QR code, files and album, and then quits. The owner
 * transfers the team in one test and dissolves it in another. Each action goes through the
 * screen's rows and dialogs, waits for its toast or for the screen to finish, and checks the
 * member or team record in the backend. The QR code is checked by decoding the bitmap the screen
 * shows with ZXing, so the encoded text is compared, not the image.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.findText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.nextActivity;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.openSettings;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.returnResult;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapId;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.tapText;
import static com.zenrolix.kangwu.im.ui.group.GroupTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.im.ui.group.GroupQRCodeActivity;
import com.zenrolix.kangwu.im.ui.group.album.GroupAlbumActivity;
import com.zenrolix.kangwu.im.ui.group.file.GroupFileActivity;
import com.zenrolix.kangwu.ui.profilelist.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ImBackend;

/** Group settings, opened from the team chat: nickname, mute, QR code, files, album, transfer, dissolve, quit. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsJobsTest {
    static {
        // Runs when the class loads, ahead of every test in it.
        AppTestSupport.init();
    }

    @Test
    public void memberSetsNicknameMutesSeesQrCodeFilesAlbumAndQuits() throws Exception {
        GroupProfileActivity settings = openSettings("zhangwei");
        screenshot(settings, "g-settings");
        tapText("我在本群的昵称");
        EditProfileActivity edit = nextActivity(EditProfileActivity.class);
        type(R.id.edt_profile_item_value, "张医生");
        tapId(R.id.itv_custom_more);
        // The nickname is saved only when the edit screen's result is handed back to the settings
        // screen, which then shows its toast.
        returnResult(settings, edit);
        waitUntil(() -> ShadowToast.showedToast("修改群昵称成功！"));
        assertEquals("张医生", ImBackend.getMember("100001", "kw_1001").nick);

        // One tap on the settings list's switch turns message notifications to mute for this
        // member.
        tapId(R.id.list_item_switch);
        waitUntil(() -> ShadowToast.showedToast("修改群消息通知成功！"));
        assertEquals(ImBackend.NOTIFY_MUTE, ImBackend.getMember("100001", "kw_1001").notify);

        tapId(R.id.tv_group_qrcode);
        GroupQRCodeActivity qr = nextActivity(GroupQRCodeActivity.class);
        assertEquals("team:100001", qrText(qr));
        // Each side screen only needs to open; finishing it brings the settings screen back on top
        // for the next tap.
        qr.finish();
        tapText("群文件");
        nextActivity(GroupFileActivity.class).finish();
        tapText("群相册");
        nextActivity(GroupAlbumActivity.class).finish();

        // For a plain member, quitting leads straight to a confirmation.
        tapText("退出群");
        tapText("确定");
        waitUntil(settings::isFinishing);
        assertNull(ImBackend.getMember("100001", "kw_1001"));
    }

    @Test
    public void ownerTransfersTheGroup() throws Exception {
        GroupProfileActivity settings = openSettings("wangqiang");
        // For the owner, the quit row offers transfer and dissolve instead of a plain
        // confirmation.
        tapText("退出群");
        tapText("转让群");
        TransferGroupActivity transfer = nextActivity(TransferGroupActivity.class);
        tapText("张伟");
        tapText("确定");
        waitUntil(transfer::isFinishing);
        // Handing the transfer result back makes the settings screen finish as well.
        returnResult(settings, transfer);
        assertTrue(settings.isFinishing());
        assertEquals("kw_1001", ImBackend.getTeam("100001").owner);
    }

    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        GroupProfileActivity settings = openSettings("wangqiang");
        tapText("退出群");
        tapText("解散群");
        tapText("确定");
        waitUntil(settings::isFinishing);
        // A dissolved team is gone from the backend, not just left empty of members.
        assertNull(ImBackend.getTeam("100001"));
    }

    /** The text of the QR code the screen shows. */
    private static String qrText(GroupQRCodeActivity qr) throws Exception {
        // Takes the bitmap out of the QR image view; the casts require the view to hold a bitmap
        // drawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // One int per pixel, width times height entries; for example, a 400 by 400 code needs
        // 160000.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the pixels row by row, with the stride equal to the width, so the array is packed
        // with no gaps.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        LuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // The hybrid binarizer turns luminance into black and white for the QR reader; decode
        // throws if no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
