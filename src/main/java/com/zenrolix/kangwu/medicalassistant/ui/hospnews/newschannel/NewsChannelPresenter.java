/*
 * Builds the subscribed and unsubscribed channel lists. Subscribed channels come from
 * NewsChannelCache. Unsubscribed channels are the catalog entries fetched from the hospital API
 * whose ids are not among the cached ones. Both lists reach the view through updateLists once the
 * catalog request succeeds, delivered on the main thread by the scheduler transformer.
 * saveChannels writes a given list back to the cache.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews.newschannel;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelContract;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.NewsChannelCache;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class NewsChannelPresenter extends BasePresenterImpl<ChannelContract.ChannelView>
        implements ChannelContract.ChannelPresenter {

    /**
     * loadChannels appends to these lists without clearing them first, and the same list instances
     * are handed to the view.
     */
    private final List<HospNewsInfo> subscribedList = new ArrayList<>();
    private final List<HospNewsInfo> unsubscribedList = new ArrayList<>();

    public NewsChannelPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadChannels() {
        //加载已订阅列表
        List<HospNewsInfo> channels = NewsChannelCache.loadChannels(context);
        // Holds the cached ids used to filter the catalog. For example, cached ids [3, 7] and
        // catalog ids 3, 5 and 7 leave only channel 5 unsubscribed.
        final List<Long> ids = new ArrayList<>();
        for (HospNewsInfo channel : channels) {
            subscribedList.add(channel);
            ids.add(channel.getId());
        }

        // The auth headers map is sent as the catalog request's parameters.
        WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi()
                .getNewsCatalog(params)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<HospNewsInfo>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<HospNewsInfo>> baseEntity) {
                        //取未订阅
                        for (HospNewsInfo channel : baseEntity.getData()) {
                            if (!ids.contains(channel.getId())) {
                                unsubscribedList.add(channel);
                            }
                        }

                        // The view may have been detached by the time the response arrives, so the
                        // update is skipped then.
                        if (view != null) {
                            view.updateLists(subscribedList, unsubscribedList);
                        }
                    }
                });
    }

    @Override
    public void saveChannels(List list) {
        // The list is passed through unchanged, so its order becomes the cached order.
        NewsChannelCache.saveChannels(context, list);
    }
}
