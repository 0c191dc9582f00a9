/*
 * Runs the location and file message flows through real screens under Robolectric. In the first
 * test, the kit's location provider starts a picker screen, which the test builds by hand. The
 * test feeds it a GPS fix and a geocoder answer, then checks that the callback receives longitude,
 * latitude and address; the same provider then opens a map screen at a given place. In the second
 * test, a file message whose URL points at a local temp file goes to the download page, and the
 * test checks the copy it saves and the view intent it starts. Each started activity is taken from
 * the shadow queue in the order the app starts them.
 */
package com.zenrolix.kangwu.im.ui;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.impl.MessageImpl;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import standin.ImBackend;

/** Location and file messages: the kit's location provider, the map pages, the file download page. */
@RunWith(RobolectricTestRunner.class)
public class LocationFileJobsTest {
    static {
        // The static block runs once when the class loads, so the app set-up is in place before
        // any test builds an activity.
        AppTestSupport.init();
    }

    @Test
    public void chosenPlaceIsSentBackAndALocationMessageOpensTheMap() throws Exception {
        // The main screen is the host for the location request and the map below; their started
        // intents are read from its shadow.
        MainActivity main = AppTestSupport.signIn("zhangwei");
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on in the shadow manager before the picker starts, since
        // the fix simulated later is sent on that provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A one-element array lets the anonymous callback hand its result back to the test; it
        // stays null until onSuccess runs.
        final String[] sent = new String[1];
        // The request returns no place itself: it starts the picker screen, and the callback fires
        // only when the picker confirms a place.
        NimUIKit.getLocationProvider().requestLocation(main, new LocationProvider.Callback() {
            @Override
            public void onSuccess(double longitude, double latitude, String address) {
                sent[0] = longitude + "," + latitude + "," + address;
            }
        });
        // The picker is built from the exact intent the provider started, so any extras the
        // provider added reach it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationAmapActivity.class.getName(), started.getComponent().getClassName());
        LocationAmapActivity picker = Robolectric.buildActivity(LocationAmapActivity.class, started).setup().get();
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "湖南省长沙市宁乡市人民医院");
        // The geocoder is reached by reflection through the picker's locationSearcher field, and
        // its shadow answers every reverse lookup with this one address, so the marker text is
        // known in advance.
        shadowOf((Geocoder) field(field(picker, "locationSearcher"), "geocoder")).setFromLocation(Collections.singletonList(place));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.2);
        fix.setLongitude(112.9);
        fix.setTime(System.currentTimeMillis());
        // The fix at latitude 28.2, longitude 112.9 goes to the listeners the picker registered;
        // the reverse lookup then yields the address set above.
        shadowOf(lm).simulateLocation(fix);
        // The marker label showing the geocoded text proves that both the fix and the lookup have
        // gone through, so it is safe to confirm the place.
        waitUntil(() -> "湖南省长沙市宁乡市人民医院".equals(((TextView) picker.findViewById(R.id.marker_address)).getText().toString()));
        screenshot(picker, "location-picker");
        // The title bar's more button confirms the place, which calls onSuccess and fills sent[0].
        picker.findViewById(com.zenrolix.kangwu.R.id.itv_custom_more).performClick();
        // sent[0] looks like "112.9,28.2,湖南省长沙市宁乡市人民医院", and splitting on commas gives three parts
        // only while the address holds no comma; the 0.001 tolerance absorbs double-to-string
        // rounding.
        String[] got = sent[0].split(",");
        assertEquals(112.9, Double.parseDouble(got[0]), 0.001);
        assertEquals(28.2, Double.parseDouble(got[1]), 0.001);
        assertEquals("湖南省长沙市宁乡市人民医院", got[2]);

        // a received location message opens the map at its place
        NimUIKit.getLocationProvider().openMap(main, 112.9, 28.2, "湖南省长沙市宁乡市人民医院");
        // openMap starts the map screen, and building it from that intent checks that the passed
        // address reaches its marker label.
        NavigationAmapActivity map = Robolectric.buildActivity(NavigationAmapActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("湖南省长沙市宁乡市人民医院", ((TextView) map.findViewById(R.id.marker_address)).getText().toString());
        screenshot(map, "location-map");
    }

    @Test
    public void fileMessageIsDownloadedAndOpened() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        // The source is a temp file holding UTF-8 text; its file URI, display name and byte length
        // go into the message's JSON attachment, so the page downloads from local disk.
        File source = File.createTempFile("roster", ".txt");
        Files.write(source.toPath(), "12月值班表".getBytes("UTF-8"));
        ImBackend.Message sent = ImBackend.sendMessage(null, "kw_1002", "kw_1001", ImBackend.SESSION_P2P, "[文件]", MessageImpl.FILE,
                "{\"url\":\"" + Uri.fromFile(source) + "\",\"name\":\"值班表.txt\",\"size\":" + source.length() + "}");
        // The message is wrapped for account kw_1001 and handed to the page's static start, which
        // starts the activity from the main screen.
        FileDownloadActivity.start(main, MessageImpl.of(sent, "kw_1001"));
        FileDownloadActivity page = Robolectric.buildActivity(FileDownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("值班表.txt", ((TextView) page.findViewById(R.id.file_name)).getText().toString());

        page.findViewById(R.id.btn_download).performClick();
        // The open button turns visible only once the download finishes, and by then the download
        // button must have gone GONE.
        waitUntil(() -> page.findViewById(R.id.btn_open_file).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.btn_download).getVisibility());
        screenshot(page, "file-downloaded");

        // Storage permissions are granted before tapping open, so opening the file isn't held up
        // by a permission request.
        shadowOf(page.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        page.findViewById(R.id.btn_open_file).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        // The open action is a view intent with MIME type text/plain, derived for the .txt name.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // The content URI's last segment is matched to a file under cacheDir/nim, which is where
        // the download is expected to land; its bytes must equal the source's text.
        File downloaded = new File(new File(page.getCacheDir(), "nim"), open.getData().getLastPathSegment());
        assertEquals("com.zenrolix.kangwu.generic.file.provider", open.getData().getAuthority());
        assertEquals("12月值班表", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's own class,
     * so a field declared in a superclass gives NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
