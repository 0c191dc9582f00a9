/*
 * Exercises the hospital-document feature opened from personal-grid entry 8: category tabs, folder
 * browsing, downloading and opening a file, search within a folder and across all documents, and
 * the channel editor that picks and orders the tabs. Helpers find the visible list through the tab
 * pager, read row texts, drag rows through the adapter's own callback, and read or write the file
 * store over plain HTTP. tabs and names are public static so HospNewsJobsTest can reuse them. The
 * last test calls OssFileManager directly to show that downloads are cached per full object key.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.tapRow;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.oss.StoragePaths;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel.DocChannelDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist.HospDocListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.search.HospDocSearchDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: hospital documents from the personal grid (entry 8): tabs, folders, file download, search, channel editor. */
/** Methods run by name: StoragePaths fixes the cache directory of the first test that downloads (the file-open one). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class HospDocJobsTest {
    static {
        AppTestSupport.init();
    }

    public static List<String> tabs(MainActivity main) {
        // The tab titles are the texts PersonalGrid.texts collects from the top screen's
        // tab_layout.
        return texts(topFragment(main).getView().findViewById(R.id.tab_layout));
    }

    /** The list the user sees: the shown page of the pager, or the top screen's list. */
    private static RecyclerView list(MainActivity main) {
        Fragment top = topFragment(main);
        // On a tabbed screen each page is a child fragment, and the one at the pager's current
        // index is taken. This relies on the child fragment list being in page order.
        ViewPager pager = top.getView().findViewById(R.id.view_pager);
        if (pager != null) {
            top = top.getChildFragmentManager().getFragments().get(pager.getCurrentItem());
        }
        return (RecyclerView) top.getView().findViewById(R.id.recycler_view);
    }

    /** The names the rows show (row views bound by the adapter, in order). */
    public static List<String> names(RecyclerView list, int nameId) {
        // Only child views currently attached are read, so rows scrolled off screen are left out.
        // Rows with no view of the given id are skipped, which makes the result shorter than the
        // row count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(nameId);
            if (name != null) {
                out.add(((TextView) name).getText().toString());
            }
        }
        return out;
    }

    private static void click(MainActivity main, int id) {
        topFragment(main).getView().findViewById(id).performClick();
        // Idling lets the click's fragment transaction and any posted work finish before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesFoldersOpensAFileAndSearches() throws Exception {
        MainActivity main = openEntry("zhangwei", 8);
        assertTrue(topFragment(main) instanceof HospDocDelegate);
        // Tabs arrive asynchronously; the test waits for all three before checking their order.
        waitUntil(() -> tabs(main).size() == 3);
        assertEquals(Arrays.asList("规章制度", "诊疗规范", "护理文件"), tabs(main));
        waitUntil(() -> names(list(main), R.id.tv_file_name).size() == 2);
        assertEquals(Arrays.asList("医院工作制度.txt", "请假制度"), names(list(main), R.id.tv_file_name));
        screenshot(main, "hospdoc-tabs");

        // Row 1 is a folder, so tapping it pushes a list screen that shows the folder's contents.
        tapRow(list(main), 1);
        assertTrue(topFragment(main) instanceof HospDocListDelegate);
        waitUntil(() -> names(list(main), R.id.tv_file_name).equals(Arrays.asList("请假流程.txt")));
        screenshot(main, "hospdoc-folder");
        // Storage permissions are granted before the tap, so the download can go ahead with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tapRow(list(main), 0);
        // The download runs asynchronously, so the test waits until an activity start has been
        // recorded and then takes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // The cached copy lives under its full object key, including the folder part, and its
        // bytes must match what the store serves for that key.
        File file = new File(StoragePaths.CACHE_DIR, "docs/leave.txt"); // cached under its object key
        assertEquals(stored("docs/leave.txt"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // Inside a folder, this button opens a search limited to that folder, so only the folder's
        // one file matches.
        click(main, R.id.itv_custom_more); // search within the folder
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_search)).setText("请假");
        click(main, R.id.tv_search);
        waitUntil(() -> names(list(main), R.id.tv_file_name).equals(Arrays.asList("请假流程.txt")));

        // The two backs leave the folder search and then the folder, returning to the tabbed
        // screen; idling lets both transactions settle.
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // This button opens a search over every category, so names from more than one tab can
        // match.
        click(main, R.id.itv_custom_menu); // search all
        assertTrue(topFragment(main) instanceof HospDocSearchDelegate);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_search)).setText("制度");
        click(main, R.id.tv_search);
        waitUntil(() -> names(list(main), R.id.tv_file_name).size() == 4);
        // All four matching entries are expected in exactly this order, and folder names count as
        // matches as well as files.
        assertEquals(Arrays.asList("规章制度", "医院工作制度.txt", "请假制度", "护理交接班制度.txt"), names(list(main), R.id.tv_file_name));
        screenshot(main, "hospdoc-search");
    }

    @Test
    public void editsChannelsAndTheTabsFollow() throws Exception {
        MainActivity main = openEntry("zhangwei", 8);
        waitUntil(() -> tabs(main).size() == 3);
        // The editor opens with no channel checked and all three unchecked.
        click(main, R.id.tv_plus);
        assertTrue(topFragment(main) instanceof DocChannelDelegate);
        RecyclerView checked = topFragment(main).getView().findViewById(R.id.rv_checked_list);
        RecyclerView unchecked = topFragment(main).getView().findViewById(R.id.rv_unchecked_list);
        waitUntil(() -> names(unchecked, R.id.tv_name).size() == 3);
        assertEquals(0, names(checked, R.id.tv_name).size());
        // The tapping below happens after this button has switched the editor into edit mode.
        click(main, R.id.itv_custom_more); // 编辑
        // Each tap on row 0 moves the first unchecked channel across, and the rest shift up. Three
        // taps therefore move all three channels in their original order.
        for (int i = 0; i < 3; i++) {
            tapRow(unchecked, 0);
        }
        assertEquals(Arrays.asList("规章制度", "诊疗规范", "护理文件"), names(checked, R.id.tv_name));
        // The delete control on checked row 1 sends that channel back to the unchecked list.
        checked.getChildAt(1).findViewById(R.id.tv_delete).performClick(); // uncheck 诊疗规范
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("诊疗规范"), names(unchecked, R.id.tv_name));
        // Dragging row 1 onto row 0 swaps them: [规章制度, 护理文件] becomes [护理文件, 规章制度].
        drag(checked, 1, 0);
        assertEquals(Arrays.asList("护理文件", "规章制度"), names(checked, R.id.tv_name));
        screenshot(main, "hospdoc-channels");
        click(main, R.id.itv_custom_more); // 保存
        // After saving, HospFileCache reports two entries, the same count as the checked channels.
        assertEquals(2, HospFileCache.getCachedFiles(main).size());

        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening entry 8 shows only the saved channels in their saved order, and the first
        // tab's list follows the new first channel.
        openEntry(main, 8);
        waitUntil(() -> tabs(main).size() == 2);
        assertEquals(Arrays.asList("护理文件", "规章制度"), tabs(main));
        waitUntil(() -> names(list(main), R.id.tv_file_name).equals(Arrays.asList("护理交接班制度.txt")));
    }

    /** What the file store holds under this key. */
    static String stored(String key) throws Exception {
        try (InputStream in = new URL(StandInServer.getHostUrl() + key).openStream()) {
            // With the delimiter \A (start of input) the whole body is one token, so next()
            // returns all of it. An empty body has no token, and next() throws
            // NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Drags the row at from onto the row at to: what ItemTouchHelper does when the finger passes over the target. */
    static void drag(RecyclerView list, int from, int to) {
        // Calling onMove directly stands in for the touch gesture; the callback passes the move to
        // the draggable adapter. Both rows must be laid out, or findViewHolderForAdapterPosition
        // returns null.
        new ItemDragAndSwipeCallback((BaseItemDraggableAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void put(String key, String text) throws Exception {
        // Uploads text to the store under key. The body must be written before getResponseCode,
        // which sends the request and reads the reply.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.getHostUrl() + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static File fetch(String key) throws Exception {
        // The one-element array lets the anonymous callback hand the file back. A failure throws
        // AssertionError from inside the callback, and the file stays null.
        final File[] got = new File[1];
        com.zenrolix.kangwu.medicalassistant.oss.OssFileManager.getInstance().fetchFile(key, new com.zenrolix.kangwu.medicalassistant.oss.FileDownloadCallback() {
            public void onSuccess(File file) {
                got[0] = file;
            }

            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void downloadsAreCachedByTheWholeObjectKey() throws Exception {
        AppTestSupport.signIn("zhangwei");
        put("wards/a/same.txt", "甲病区");
        put("wards/b/same.txt", "乙病区");
        final boolean[] ready = new boolean[1];
        // A storage token is requested first, and the fetches start only after its callback has
        // run.
        com.zenrolix.kangwu.medicalassistant.oss.OssFileManager.requestToken(() -> ready[0] = true);
        waitUntil(() -> ready[0]);
        File a = fetch("wards/a/same.txt");
        File b = fetch("wards/b/same.txt");
        // The two objects share a file name but get distinct cache files, because the cache path
        // uses the whole key.
        assertNotEquals(a, b);
        assertEquals("same.txt", a.getName());
        assertEquals("甲病区", new String(Files.readAllBytes(a.toPath()), "UTF-8"));
        assertEquals("乙病区", new String(Files.readAllBytes(b.toPath()), "UTF-8"));
        // The object is changed on the store, yet the next fetch still returns the old text. This
        // shows an existing cached file is reused rather than downloaded again.
        put("wards/a/same.txt", "changed");
        assertEquals("甲病区", new String(Files.readAllBytes(fetch("wards/a/same.txt").toPath()), "UTF-8")); // from the cache
    }
}
