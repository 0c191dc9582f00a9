/*
 * Shows a refreshable, paged list of news for one category key. newInstance packs the category
 * name, key and title flag into the arguments, and onCreate reads them back into fields. loadData
 * starts from the first page through the presenter, and loadMore asks it for more. Tapping an item
 * with a link opens that link in a web page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

/**
 * 新闻列表
 */

public class NewsListDelegate extends BaseRefreshListDelegate {

    private String typeName;
    private String typeKey;
    /**
     * Stays false when no arguments are set, which hides the toolbar.
     */
    private boolean displayTitle = false;

    public static NewsListDelegate newInstance(String typeName, String typeKey, boolean displayTitle) {
        NewsListDelegate delegate = new NewsListDelegate();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putString("dynamic_type_name", typeName);
        args.putString("dynamic_type_key", typeKey);
        args.putBoolean("display_title", displayTitle);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        // The presenter keeps the key it receives here as its category type for every request.
        return new NewsListPresenter(getContext(), typeKey);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new NewsMultiListAdapter(null, false);
    }

    @Override
    protected void loadData() {
        // Without a category key no request is made, so the list stays empty.
        if (typeKey != null) {
            ((NewsListPresenter) presenter).nextPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            typeName = args.getString("dynamic_type_name");
            typeKey = args.getString("dynamic_type_key");
            // A missing flag reads as false.
            displayTitle = args.getBoolean("display_title", false);
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        if (toolbar != null) {
            if (!displayTitle) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle(typeName);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds NewsMultiItemEntity rows, so this cast matches its data.
        NewsMultiItemEntity newsInfo = (NewsMultiItemEntity) adapter.getData().get(position);
        // Items without a link do nothing when tapped.
        if (newsInfo != null && !TextUtils.isEmpty(newsInfo.getLinkUrl())) {
            ProgressWebDelegate webDelegate = ProgressWebDelegate.newInstance(newsInfo.getTypeName(), newsInfo.getLinkUrl());
            // The web page is started from the top delegate's support delegate, not from this
            // list.
            getTopDelegate().getSupportDelegate().start(webDelegate);
        }
    }

    @Override
    protected void loadMore() {
        ((NewsListPresenter) presenter).loadMore();
    }
}
