/*
 * Searches news through the shared news list presenter, which is built without a channel, and
 * shows each result set in a multi-type news adapter. Tapping a result that has a link opens it in
 * a web page screen titled with its type name.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist.NewsListPresenter;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist.NewsMultiListAdapter;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

import java.util.List;

public class HospNewsSearchDelegate extends BaseSearchDelegate {
    @Override
    protected BasePresenter createPresenter() {
        return this.setupRecyclerView();
    }

    protected NewsListPresenter setupRecyclerView() {
        return new NewsListPresenter(getContext(), null);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new NewsMultiListAdapter(null, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsMultiItemEntity news = (NewsMultiItemEntity) adapter.getData().get(position);
        // Results without a link are not opened.
        if (news != null && !TextUtils.isEmpty(news.getLinkUrl())) {
            ProgressWebDelegate delegate = ProgressWebDelegate.newInstance(news.getTypeName(), news.getLinkUrl());
            // Started from the top delegate rather than this one, so the web page is pushed onto
            // the topmost screen's stack.
            getTopDelegate().getSupportDelegate().start(delegate);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(List news, boolean loadMore) {
        if (adapter != null) {
            adapter.setNewData(news);
        }
    }

    @Override
    protected void onSearch(String searchKey) {
        ((NewsListPresenter) presenter).search(searchKey);
    }
}
