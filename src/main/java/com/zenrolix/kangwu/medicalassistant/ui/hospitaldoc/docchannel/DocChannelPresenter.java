/*
 * Builds the two lists for the channel editor: the cached categories become the chosen channels,
 * and every server catalog entry whose id is not cached becomes the remainder. Chosen channels
 * keep their cached order. saveChannels writes the edited list back to the same cache that
 * HospDocPresenter reads.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelContract;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospFileCache;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DocChannelPresenter extends BasePresenterImpl<ChannelContract.ChannelView> implements
        ChannelContract.ChannelPresenter {

    private final List<HospFileInfo> channelFiles = new ArrayList<>();
    private final List<HospFileInfo> otherFiles = new ArrayList<>();

    public DocChannelPresenter(Context context) {
        super(context);
    }

    /**
     * Appends to the field lists without clearing them, so each call adds to whatever earlier
     * calls put there.
     */
    public void loadChannels() {
        final List<HospFileInfo> cachedFiles = HospFileCache.getCachedFiles(context);
        final List<Long> ids = new ArrayList<>();
        for (HospFileInfo fileInfo : cachedFiles) {
            channelFiles.add(fileInfo);
            ids.add(fileInfo.getId());
        }

        final WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getResourceCatalog(headers)
                .compose(RxSchedulers.<BaseEntity<List<HospFileInfo>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<HospFileInfo>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<HospFileInfo>> entity) {
                        List<HospFileInfo> hospFiles = entity.getData();
                        if (hospFiles != null) {
                            for (HospFileInfo fileInfo : hospFiles) {
                                // Example: cached ids [3, 7] and a catalog with ids [1, 3, 5, 7]
                                // give channels [3, 7] and others [1, 5].
                                if (!ids.contains(fileInfo.getId())) {
                                    otherFiles.add(fileInfo);
                                }
                            }
                        }

                        // updateLists is called only from onSuccess, so the view gets neither list
                        // until the catalog request succeeds.
                        if (view != null) {
                            view.updateLists(channelFiles, otherFiles);
                        }
                    }
                });
    }

    public void saveChannels(List channels) {
        // An empty channel list is not saved, so the cache keeps the previous channels.
        HospFileCache.cacheFiles(context, channels);
    }
}
