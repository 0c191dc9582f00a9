/*
 * Drives the dynamic sharing screen end to end and checks both the lists and what reached the file
 * store. Posting starts with the toolbar more button, whose popup list picks the kind of post.
 * pickImages fakes the album picker's result with freshly written files, publishing returns to the
 * sharing screen, and reopen leaves and re-enters that screen so the lists are loaded again. After
 * each publish the test reads the first row's comma-joined image URLs and fetches each with
 * stored, to prove which files were uploaded, kept or removed. The second test shares a link and
 * checks the title taken from the page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospDocJobsTest.names;
import static com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospDocJobsTest.tabs;
import static com.zenrolix.kangwu.medicalassistant.ui.hospnews.HospNewsJobsTest.list;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Job: dynamic sharing from the personal grid (entry 11): tabs, post with images, edit, delete, share a link. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSharingJobsTest {
    static {
        AppTestSupport.init();
    }

    private static void click(MainActivity main, int id) {
        // After the click the main looper is drained, so whatever the click posted has run before
        // the caller goes on.
        topFragment(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the window shown last (a popup menu). */
    @SuppressWarnings("unchecked")
    private static View lastWindow() throws Exception {
        // Reads the platform's internal list of window root views through reflection and takes the
        // last one added as the newest window. It depends on that internal field name, and fails
        // if no window is open.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return all.get(all.size() - 1);
    }

    private static RecyclerView recycler(View root) {
        // Returns the first RecyclerView found depth-first from root, or null when there is none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the add tile of the posting screen, picks the album, and the picker hands back these new files. */
    private static void pickImages(MainActivity main, String... names) throws Exception {
        RecyclerView grid = topFragment(main).getView().findViewById(R.id.recycler_view);
        // The add tile is the last item of the grid, so it is tapped by the adapter count minus
        // one.
        tapRow(grid, grid.getAdapter().getItemCount() - 1);
        Dialog source = ShadowDialog.getLatestDialog();
        ListView menus = source.findViewById(R.id.lv_menus);
        menus.performItemClick(menus.getChildAt(1), 1, 1); // 相册
        shadowOf(Looper.getMainLooper()).idle();
        // The picker activity is never run. Its start intent is captured here, and the result is
        // handed back below with the picked items under "extra_result_items".
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) { // a picture, then its name to tell it apart
                // Each file is a one-pixel PNG followed by the bytes "image <name>", so a stored
                // copy can be told apart by its ending.
                Bitmap.createBitmap(new int[] {0xFF2196F3}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.write(("image " + name).getBytes("UTF-8"));
            }
            ImageItem item = new ImageItem();
            item.setPath(file.getPath());
            picked.add(item);
        }
        shadowOf(main).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the file store holds under the key of this image URL, or null. */
    private static String stored(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps every byte to one char, so the PNG bytes pass through and the text
            // at the end survives intact. "\\A" makes next() return the whole stream.
            return new java.util.Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
        } catch (FileNotFoundException e) {
            // An HTTP 404 shows up from openStream as FileNotFoundException, which here means
            // nothing is stored under that URL.
            return null;
        }
    }

    /** Whether the first row shows this many images, each a picture loaded (not the grey placeholder). */
    private static boolean imagesShown(MainActivity main, int count) {
        RecyclerView images = list(main).getChildAt(0).findViewById(R.id.recycler_view_image);
        // The count must match exactly, and the loop stops at the first image that is not a
        // BitmapDrawable.
        boolean shown = images.getChildCount() == count;
        for (int i = 0; shown && i < count; i++) {
            shown = ((ImageView) images.getChildAt(i).findViewById(R.id.iv_news_image)).getDrawable() instanceof BitmapDrawable;
        }
        return shown;
    }

    private static NewsMultiItemEntity firstRow(MainActivity main) {
        // Reads the entity behind the first row from the adapter's data, not from the views, to
        // get fields such as the image URLs and the link.
        return (NewsMultiItemEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) list(main).getAdapter()).getData().get(0);
    }

    /** Leaves for the grid and opens the dynamic sharing screen again, showing the lists as they are now. */
    private static void reopen(MainActivity main) throws Exception {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openEntry(main, 11);
        // Six tabs mean the reopened screen has loaded its lists.
        waitUntil(() -> tabs(main).size() == 6);
    }

    @Test
    public void postsEditsAndDeletesADynamicWithImages() throws Exception {
        MainActivity main = openEntry("zhangwei", 11);
        assertTrue(topFragment(main) instanceof DynamicSharingDelegate);
        waitUntil(() -> tabs(main).size() == 6);
        assertEquals(Arrays.asList("我的动态", "我的分享", "康武健康动态", "康武健康分享", "医院动态", "医院分享"), tabs(main));
        // Storage permissions are granted up front, before the image picking and uploading below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(main, R.id.itv_custom_more);
        tapRow(recycler(lastWindow()), 0); // 我的动态
        assertTrue(topFragment(main) instanceof PostingDynamicDelegate);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_content)).setText("今天查房顺利");
        pickImages(main, "a.png", "b.png");
        click(main, R.id.itv_custom_more); // 发布
        // Publishing is finished when the sharing screen is back on top.
        waitUntil(() -> topFragment(main) instanceof DynamicSharingDelegate);

        reopen(main);
        waitUntil(() -> names(list(main), R.id.tv_content).equals(Arrays.asList("今天查房顺利")));
        // Both images must also finish loading as pictures, not just appear as tiles.
        waitUntil(() -> imagesShown(main, 2));
        screenshot(main, "dynamic-posted");
        // The images field holds the uploaded URLs joined by commas, in the order the files were
        // picked.
        String[] urls = firstRow(main).getImages().split(",");
        assertEquals(2, urls.length);
        // Each URL holds the bytes of the file picked at that position.
        assertTrue(stored(urls[0]).endsWith("image a.png"));
        assertTrue(stored(urls[1]).endsWith("image b.png"));

        list(main).getChildAt(0).findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lastWindow().findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof PostingDynamicDelegate);
        RecyclerView tiles = topFragment(main).getView().findViewById(R.id.recycler_view);
        assertEquals(3, tiles.getAdapter().getItemCount()); // two images and the add tile
        // Removes the first tile, the image from a.png.
        tiles.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickImages(main, "c.png");
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_content)).setText("查房顺利，已换图");
        click(main, R.id.itv_custom_more);
        waitUntil(() -> topFragment(main) instanceof DynamicSharingDelegate);

        reopen(main);
        waitUntil(() -> names(list(main), R.id.tv_content).equals(Arrays.asList("查房顺利，已换图")));
        // The -1 limit keeps trailing empty entries, so an empty slot would show in the length.
        String[] edited = firstRow(main).getImages().split(",", -1);
        assertEquals(2, edited.length);
        // The kept image keeps its URL and moves to the first place, and the new upload comes
        // after it.
        assertEquals(urls[1], edited[0]);
        assertTrue(stored(edited[1]).endsWith("image c.png"));
        // The removed image is gone from the store, not just from the post.
        assertEquals(null, stored(urls[0]));

        list(main).getChildAt(0).findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lastWindow().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Either condition counts as deleted: no items at all, or no rows showing content.
        waitUntil(() -> list(main).getAdapter().getItemCount() == 0
                || names(list(main), R.id.tv_content).isEmpty());
    }

    @Test
    public void sharesALinkWithTheTitleOfThePage() throws Exception {
        MainActivity main = openEntry("zhangwei", 11);
        waitUntil(() -> tabs(main).size() == 6);
        click(main, R.id.itv_custom_more);
        tapRow(recycler(lastWindow()), 1); // 我的分享
        assertTrue(topFragment(main) instanceof UrlShareDelegate);
        // The page is served by the test server, so its title can be fetched.
        String page = StandInServer.getHostUrl() + "tools/calculator.html";
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_link_url)).setText(page);
        click(main, R.id.itv_custom_more);
        waitUntil(() -> topFragment(main) instanceof PostingShareDelegate);
        // The next step filled the title from the page's title.
        assertEquals("医学计算器", ((EditText) topFragment(main).getView().findViewById(R.id.edt_title)).getText().toString());
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_content)).setText("好用的计算器");
        screenshot(main, "dynamic-share");
        click(main, R.id.itv_custom_more);
        waitUntil(() -> topFragment(main) instanceof DynamicSharingDelegate);

        reopen(main);
        // setCurrentItem runs on the UI thread. Page 1 is the "我的分享" tab, where link shares are
        // listed.
        main.runOnUiThread(() -> ((android.support.v4.view.ViewPager) topFragment(main).getView().findViewById(R.id.view_pager)).setCurrentItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> names(list(main), R.id.tv_title).equals(Arrays.asList("医学计算器")));
        // The row keeps the shared link exactly as it was typed.
        assertEquals(page, firstRow(main).getLinkUrl());
    }
}
