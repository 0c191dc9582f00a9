/*
 * Fetches news pages either by category type or by search keyword. nextPage clears the keyword and
 * restarts at page 1. search sets a keyword and restarts at page 1. loadMore repeats the request
 * with the current keyword and the inherited pageIndex, which this class only resets. Results go
 * to the subscriber built by createSubscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.WeakHashMap;

/**
 * 新闻列表
 */

public class NewsListPresenter extends BaseListPresenter<NewsMultiItemEntity, BaseListView> {

    /**
     * A null keyword means category mode; it is kept so that loadMore keeps paging the same
     * search.
     */
    private String keyword;
    private final String type;

    public NewsListPresenter(Context context, String type) {
        super(context);
        this.type = type;
    }

    public void nextPage() {
        keyword = null;
        pageIndex = 1;
        loadNews(keyword, pageIndex, true);
    }

    public void search(String keyword) {
        // An empty keyword only shows a toast and leaves the keyword and page unchanged.
        if (TextUtils.isEmpty(keyword)) {
            if (view != null) {
                view.toast("搜索关键字不能为空！");
            }
        } else {
            this.keyword = keyword;
            pageIndex = 1;
            loadNews(keyword, pageIndex, true);
        }
    }

    public void loadMore() {
        loadNews(keyword, pageIndex, false);
    }

    private void loadNews(String key, int pageIndex, boolean refresh) {
        WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
        // A keyword takes priority: the type is sent only when no keyword is set.
        if (!TextUtils.isEmpty(key)) {
            params.put("key", String.valueOf(key));
        } else {
            params.put("type", String.valueOf(type));
        }
        // The begin offset comes from PageOffsets, and the page size is fixed at 20.
        params.put("begin", String.valueOf(PageOffsets.pageOffset(pageIndex)));
        params.put("size", String.valueOf(20));
        // A refresh disables load-more and shows the spinner; load-more requests leave both alone.
        if (refresh && view != null) {
            view.setLoadMoreEnabled(false);
            view.setRefreshing(true);
        }
        HospitalApiHolder.getApi().getNewsList(params)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, refresh));
    }
}
