/*
 * Tests the hospital-news feature at personal-grid entry 7: channel tabs, a paged news list with
 * several row layouts, opening a linked item in a web screen, search, and the channel editor. News
 * items are created on StandInServer by addNews. This posts a form signed with the current user's
 * auth headers, so someone must be signed in before it is called. Row texts and tab titles are
 * read with HospDocJobsTest's helpers, and the channel test signs in with a different account from
 * the paging test.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import static com.zenrolix.kangwu.AppTestSupport.screenshot;
import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospDocJobsTest.names;
import static com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospDocJobsTest.tabs;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.openEntry;
import static com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalGrid.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newschannel.NewsChannelDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

import standin.StandInServer;

/** Job: hospital news from the personal grid (entry 7): channel tabs, paged lists in three layouts, a link, search. */
@RunWith(RobolectricTestRunner.class)
public class HospNewsJobsTest {
    static {
        AppTestSupport.init();
    }

    /** Adds a news item as the signed-in user through news/add (test data). */
    static void addNews(String... fields) throws Exception {
        // Builds an application/x-www-form-urlencoded body with the auth headers first, then
        // fields as name, value pairs, so fields must have an even length. Only values are
        // URL-encoded, and a trailing & is left. For example, ("type","4","title","a b") appends
        // type=4&title=a+b&.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : RequestHeaders.getAuthHeaders().entrySet()) {
            form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        for (int i = 0; i < fields.length; i += 2) {
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.getBaseUrl() + "news/add").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        // The response stream is closed once the status has been checked.
        c.getInputStream().close();
    }

    public static RecyclerView list(MainActivity main) {
        // Same lookup as in HospDocJobsTest: the current pager page's list, or the top screen's
        // own list.
        Fragment top = topFragment(main);
        ViewPager pager = top.getView().findViewById(R.id.view_pager);
        if (pager != null) {
            top = top.getChildFragmentManager().getFragments().get(pager.getCurrentItem());
        }
        return (RecyclerView) top.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void pagesThroughAChannelOpensALinkAndSearches() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        // createTime is in milliseconds. Item i is i hours older than now, so item 1 is the newest
        // of the twenty.
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 20; i++) {
            addNews("type", "4", "title", "院内快讯" + i, "content", "内容" + i, "createTime", String.valueOf(now - 3600000L * i));
        }
        // The next three items are dated 1 to 3 seconds in the future, so they come before the
        // twenty.
        addNews("type", "4", "title", "新门诊楼启用", "logo", StandInServer.getHostUrl() + "docs/logo.png",
                "createTime", String.valueOf(now + 3000));
        addNews("type", "4", "title", "", "content", "义诊活动照片", "images", "http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png",
                "createTime", String.valueOf(now + 2000));
        // This item has type 1, and the assertions below check that it does not appear in the news
        // list.
        addNews("type", "1", "subType", "1", "title", "我的动态"); // a personal dynamic: not a news item
        addNews("type", "4", "title", "医学计算器上线", "linkUrl", StandInServer.getHostUrl() + "tools/calculator.html",
                "createTime", String.valueOf(now + 1000));

        openEntry(main, 7);
        assertTrue(topFragment(main) instanceof HospNewsDelegate);
        waitUntil(() -> tabs(main).size() == 3);
        assertEquals(Arrays.asList("医院新闻", "通知公告", "健康科普"), tabs(main));
        RecyclerView list = list(main);
        waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        // Order is newest first: the logo item (+3s), the image item with an empty title (+2s),
        // the link item (+1s), then item 1. The image item has no tv_title view, so names skips
        // it, and its text is found only through tv_content.
        assertEquals(Arrays.asList("新门诊楼启用", "医学计算器上线", "院内快讯1"), names(list, R.id.tv_title).subList(0, 3));
        assertEquals(Arrays.asList("义诊活动照片"), names(list, R.id.tv_content));
        screenshot(main, "hospnews-list");

        // Scrolling to the last row loads the next page, after which the adapter's data holds 25
        // items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 25);

        // Row 2 is the link item (row 1 is the image item), so tapping it opens a
        // ProgressWebDelegate.
        tapRow(list, 2);
        assertTrue(topFragment(main) instanceof ProgressWebDelegate);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // On the news screen this button opens search, and the query matches a single title.
        topFragment(main).getView().findViewById(R.id.itv_custom_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof HospNewsSearchDelegate);
        ((EditText) topFragment(main).getView().findViewById(R.id.edt_search)).setText("门诊");
        topFragment(main).getView().findViewById(R.id.tv_search).performClick();
        waitUntil(() -> names(list(main), R.id.tv_title).equals(Arrays.asList("新门诊楼启用")));
    }

    @Test
    public void editsChannelsAndTheTabsFollow() throws Exception {
        MainActivity main = openEntry("lina", 7);
        waitUntil(() -> tabs(main).size() == 3);
        topFragment(main).getView().findViewById(R.id.tv_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment(main) instanceof NewsChannelDelegate);
        RecyclerView unchecked = topFragment(main).getView().findViewById(R.id.rv_unchecked_list);
        waitUntil(() -> names(unchecked, R.id.tv_name).size() == 3);
        topFragment(main).getView().findViewById(R.id.itv_custom_more).performClick(); // 编辑
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecked row 2 moves first and row 0 second. The saved tabs therefore follow the tap
        // order, not the original tab order.
        tapRow(unchecked, 2);
        tapRow(unchecked, 0);
        topFragment(main).getView().findViewById(R.id.itv_custom_more).performClick(); // 保存
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        openEntry(main, 7);
        waitUntil(() -> tabs(main).size() == 2);
        assertEquals(Arrays.asList("健康科普", "医院新闻"), tabs(main));
        // The first tab is now the one tapped first, and its list holds one item.
        waitUntil(() -> names(list(main), R.id.tv_title).equals(Arrays.asList("冬季如何预防感冒")));
    }
}
