package com.zenrolix.kangwu.medicalassistant.oss;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelContract;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelItem;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.DynamicTypeEnum;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.PostingDynamicDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospFileCache;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel.DocChannelPresenter;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** Rules under the documents, news and sharing jobs: channel selection and order, edited image lists, download cache key. */
@RunWith(RobolectricTestRunner.class)
public class DocNewsSharingRulesTest {
    static {
        AppTestSupport.init();
    }

    private static List<String> names(List<? extends ChannelItem> items) {
        List<String> out = new ArrayList<>();
        for (ChannelItem item : items) {
            out.add(item.getName());
        }
        return out;
    }

    @Test
    public void savedChannelsKeepTheirOrderAndTheOtherCategoriesAreOffered() throws Exception {
        AppTestSupport.signIn("zhangwei");
        List<HospFileInfo> saved = new Gson().fromJson("[{\"id\":3,\"name\":\"护理文件\",\"type\":1},{\"id\":1,\"name\":\"规章制度\",\"type\":1}]",
                new TypeToken<List<HospFileInfo>>() { }.getType());
        HospFileCache.cacheFiles(RuntimeEnvironment.getApplication(), saved);
        HospFileCache.cacheFiles(RuntimeEnvironment.getApplication(), Collections.<HospFileInfo>emptyList()); // ignored
        final List<List<HospFileInfo>> shown = new ArrayList<>();
        DocChannelPresenter presenter = new DocChannelPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new ChannelContract.ChannelView<HospFileInfo>() {
            public void updateLists(List<HospFileInfo> selected, List<HospFileInfo> unselected) {
                shown.add(selected);
                shown.add(unselected);
            }

            public void toast(String msg) {
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }
        });
        presenter.loadChannels();
        waitUntil(() -> shown.size() == 2);
        assertEquals(java.util.Arrays.asList("护理文件", "规章制度"), names(shown.get(0)));
        assertEquals(java.util.Arrays.asList("诊疗规范"), names(shown.get(1)));
    }

    @Test
    public void editingAPostWithoutImagesShowsOnlyTheAddTile() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        NewsMultiItemEntity post = new Gson().fromJson("{\"id\":7,\"content\":\"无图动态\",\"images\":\"\"}", NewsMultiItemEntity.class);
        PostingDynamicDelegate editor = PostingDynamicDelegate.newInstance(DynamicTypeEnum.MINE, 1001, "");
        editor.setEditingEntity(post, 0);
        ((KangwuDelegate) topFragment(main)).getSupportDelegate().start(editor);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = topFragment(main).getView().findViewById(R.id.recycler_view);
        assertEquals(1, tiles.getAdapter().getItemCount());
    }

    private static void put(String key, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.getHostUrl() + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static File fetch(String key) throws Exception {
        final File[] got = new File[1];
        OssFileManager.getInstance().fetchFile(key, new FileDownloadCallback() {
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
        OssFileManager.requestToken(() -> ready[0] = true);
        waitUntil(() -> ready[0]);
        File a = fetch("wards/a/same.txt");
        File b = fetch("wards/b/same.txt");
        assertNotEquals(a, b);
        assertEquals("same.txt", a.getName());
        assertEquals("甲病区", new String(Files.readAllBytes(a.toPath()), "UTF-8"));
        assertEquals("乙病区", new String(Files.readAllBytes(b.toPath()), "UTF-8"));
        put("wards/a/same.txt", "changed");
        assertEquals("甲病区", new String(Files.readAllBytes(fetch("wards/a/same.txt").toPath()), "UTF-8")); // from the cache
    }
}
