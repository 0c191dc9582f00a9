/*
 * Supplies the news screen with its channels. Cached channels are shown as they are whenever any
 * exist, and only an empty cache triggers the catalog request, whose result is cut to its first
 * five entries before it is shown.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class HospNewsPresenter extends BasePresenterImpl<HospNewsContract.HospNewsView> implements HospNewsContract.Presenter {

    public HospNewsPresenter(Context context) {
        super(context);
    }

    public void loadNewsList() {
        // loadChannels returns an empty list rather than null when nothing is cached, so the size
        // check decides which path runs.
        List<HospNewsInfo> localChannels = NewsChannelCache.loadChannels(context);
        if (localChannels != null && localChannels.size() > 0) {
            if (view != null) {
                view.showNews(localChannels);
            }
        } else {
            // This path does not write the fetched channels back to NewsChannelCache.
            WeakHashMap<String, String> authHeaders = RequestHeaders.getAuthHeaders();
            HospitalApiHolder.getApi().getNewsCatalog(authHeaders)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<List<HospNewsInfo>>>() {
                        @Override
                        protected void onSuccess(BaseEntity<List<HospNewsInfo>> entity) {
                            List<HospNewsInfo> channels = entity.getData();
                            List<HospNewsInfo> showChannels = new ArrayList<>();
                            if (channels != null && channels.size() > 0) {
                                // 只显示前 5 个频道
                                if (channels.size() > 5) {
                                    // For example, 8 channels give the first 5 in server order, 3
                                    // give all 3, and none or null gives an empty list, which
                                    // clears the tabs.
                                    for (int i = 0; i < 5; i++) {
                                        showChannels.add(channels.get(i));
                                    }
                                } else {
                                    showChannels.addAll(channels);
                                }
                            }
                            // Checked inside the callback because the view may detach while the
                            // request runs.
                            if (view != null) {
                                view.showNews(showChannels);
                            }
                        }
                    });
        }
    }
}
