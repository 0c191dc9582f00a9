/*
 * Shows hospital news as tabs, one per news channel. The pager and tab strip are wired once in
 * initWidgets, the channel list is requested at the first lazy init, and showNews then builds one
 * news list page per channel. The plus button opens channel management and the title button opens
 * news search.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newschannel.NewsChannelDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist.NewsListDelegate;
import com.zenrolix.kangwu.ui.adapter.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HospNewsDelegate extends BaseMvpDelegate implements HospNewsContract.HospNewsView {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout = null;
    @BindView(R.id.view_pager)
    ViewPager mViewPager = null;

    private ViewPagerAdapter channelAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_hospital_news;
    }

    @Override
    public void initWidgets(final Bundle savedInstanceState, final View view) {
        // Keeps up to four pages alive on each side. With five tabs, as the network path produces,
        // no page is destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        channelAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(channelAdapter);
        // Tab titles come from the adapter's page titles, which showNews supplies.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    protected HospNewsPresenter buildPresenter() {
        return new HospNewsPresenter(getContext());
    }

    /**
     * Channels are loaded only at the first lazy init, not when the view is created.
     */
    @Override
    public void onLazyInitView(Bundle resultArgs) {
        super.onLazyInitView(resultArgs);
        ((HospNewsPresenter) presenter).loadNewsList();
    }

    @Override
    public void showNews(List<HospNewsInfo> news) {
        // Titles and pages are built in the same order, so tab i names page i. A null list sets
        // both lists empty and clears every tab.
        List<Fragment> childFragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        if (news != null) {
            for (HospNewsInfo channel : news) {
                tabTitles.add(channel.getName());
                NewsListDelegate delegate = NewsListDelegate.newInstance(channel.getName(), channel.getValue(), false);
                childFragments.add(delegate);
            }
        }
        channelAdapter.setFragments(childFragments, tabTitles);
    }

    @Override
    public void onTitleMoreClick() {
        getSupportDelegate().start(new HospNewsSearchDelegate());
    }

    @OnClick({R.id.tv_plus})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_plus:
                getSupportDelegate().start(new NewsChannelDelegate());
                break;
            default:
                break;
        }
    }
}
