/*
 * Pages through a news list for one type, subtype and owner, passing every query value as a
 * request header, and shows the results through the list view from BaseListPresenter. nextPage
 * goes back to page 1 as a pull-to-refresh. loadMore reuses the stored key and page index. Both
 * end in requestList, whose response goes to the subscriber from the base class. deleteDynamic
 * removes one item on the server and, only on success, tells the view which row to drop.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.WeakHashMap;

public class DynamicListPresenter extends BaseListPresenter<NewsMultiItemEntity, DynamicListView> {

    /**
     * Fixed for the presenter's lifetime; with subType, ownerId and mpId it selects which feed is
     * requested when no key is set.
     */
    private final DynamicTypeEnum type;
    private final DynamicSubtypeEnum subType;
    private final long ownerId;
    private final String mpId;
    /**
     * When non-empty, requestList sends only this key in place of type, subType, ownerId and mpId;
     * nextPage clears it.
     */
    private String nextKey;

    public DynamicListPresenter(Context context, DynamicTypeEnum type, DynamicSubtypeEnum subType, long ownerId, String mpId) {
        super(context);
        this.type = type;
        this.subType = subType;
        this.ownerId = ownerId;
        this.mpId = mpId;
    }

    public void nextPage() {
        nextKey = null;
        // Resetting both the key and the page index makes the request start from the first page
        // with the full set of filters.
        pageIndex = 1;
        requestList(nextKey, pageIndex, true);
    }

    public void loadMore() {
        requestList(nextKey, pageIndex, false);
    }

    private void requestList(String key, int pageIndex, boolean isPullToRefresh) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // A non-empty key replaces the filter headers; begin and size are still added below in
        // both cases.
        if (!TextUtils.isEmpty(key)) {
            headers.put("key", String.valueOf(key));
        } else {
            headers.put("type", String.valueOf(type.getValue()));
            headers.put("subType", String.valueOf(subType.getValue()));
            headers.put("ownerId", String.valueOf(ownerId));
            // An empty mpId, as the own and hospital entries built by DynamicTypePresenter carry,
            // leaves this header out.
            if (!TextUtils.isEmpty(mpId)) {
                headers.put("mpId", mpId);
            }

        }
        // begin comes from PageOffsets for the given page index, and the page size is fixed at 20.
        headers.put("begin", String.valueOf(PageOffsets.pageOffset(pageIndex)));
        headers.put("size", String.valueOf(20));

        // Only refreshes change these view states; a load-more request leaves them untouched.
        if (isPullToRefresh && view != null) {
            view.setLoadMoreEnabled(false);
            view.setRefreshing(true);
        }

        HospitalApiHolder.getApi()
                .getNewsList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, isPullToRefresh));
    }

    /**
     * position is captured for the callback as given, so it must still point at the deleted row
     * when the response arrives.
     */
    public void deleteDynamic(long id, final int position) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(id));

        HospitalApiHolder.getApi()
                .deleteNews(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> nullBaseEntity) {
                        if (DynamicListPresenter.this.view != null) {
                            DynamicListPresenter.this.view.onItemRemoved(position);
                        }
                    }
                });
    }
}
