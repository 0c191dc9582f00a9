/*
 * Tests two rules outside the full screen flows. DocChannelPresenter splits the cached document
 * channels into the selected ones, kept in their saved order, and the categories not yet chosen,
 * and reports both through updateLists on a stub view. PostingDynamicDelegate, given a post whose
 * image field is empty, builds an image grid that holds only the add tile.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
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
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.DynamicTypeEnum;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.PostingDynamicDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospFileCache;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel.DocChannelPresenter;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules under the documents, news and sharing jobs: channel selection and order, edited image lists (download cache key: HospDocJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class DocNewsSharingRulesTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Keeps the list order, so assertions on the result also check the order of the channels.
     */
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
        // The saved order is id 3 and then id 1, not id order, so the first assertion shows that
        // the saved order wins.
        List<HospFileInfo> saved = new Gson().fromJson("[{\"id\":3,\"name\":\"护理文件\",\"type\":1},{\"id\":1,\"name\":\"规章制度\",\"type\":1}]",
                new TypeToken<List<HospFileInfo>>() { }.getType());
        HospFileCache.cacheFiles(RuntimeEnvironment.getApplication(), saved);
        // Caching an empty list must not wipe the saved channels, since both still appear as
        // selected below.
        HospFileCache.cacheFiles(RuntimeEnvironment.getApplication(), Collections.<HospFileInfo>emptyList()); // ignored
        final List<List<HospFileInfo>> shown = new ArrayList<>();
        DocChannelPresenter presenter = new DocChannelPresenter(RuntimeEnvironment.getApplication());
        // The stub records both lists in call order, selected at index 0 and unselected at index
        // 1. The loading and toast callbacks are ignored.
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
        // Exactly one updateLists call is expected, which adds two entries.
        waitUntil(() -> shown.size() == 2);
        assertEquals(java.util.Arrays.asList("护理文件", "规章制度"), names(shown.get(0)));
        // The unselected list holds only the category that is not among the saved channels.
        assertEquals(java.util.Arrays.asList("诊疗规范"), names(shown.get(1)));
    }

    @Test
    public void editingAPostWithoutImagesShowsOnlyTheAddTile() throws Exception {
        MainActivity main = AppTestSupport.signIn("zhangwei");
        // The post has no images, only an empty images field, which the editor must handle.
        NewsMultiItemEntity post = new Gson().fromJson("{\"id\":7,\"content\":\"无图动态\",\"images\":\"\"}", NewsMultiItemEntity.class);
        PostingDynamicDelegate editor = PostingDynamicDelegate.newInstance(DynamicTypeEnum.MINE, 1001, "");
        editor.setEditingEntity(post, 0);
        ((KangwuDelegate) topFragment(main)).getSupportDelegate().start(editor);
        // Draining the looper runs the fragment start, so the editor's view and grid exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = topFragment(main).getView().findViewById(R.id.recycler_view);
        // A count of 1 means no image tiles were made from the empty field, only the add tile.
        assertEquals(1, tiles.getAdapter().getItemCount());
    }
}
