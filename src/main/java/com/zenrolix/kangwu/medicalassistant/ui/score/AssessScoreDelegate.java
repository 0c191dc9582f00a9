/*
 * Hosts the assessment score screen: a tab layout linked to a view pager whose pages are score
 * list fragments, one per period label. initWidgets creates the pager adapter before initTabs
 * runs, because setTabs writes through that adapter. The back button pops this fragment.
 */
package com.zenrolix.kangwu.medicalassistant.ui.score;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.adapter.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核评分
 */

public class AssessScoreDelegate extends KangwuDelegate {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_undone)
    TextView mTvUndone=null;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted=null;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ViewPagerAdapter pagerAdapter;

    @Override
    public Object getLayout() {
        return R.layout.delegate_score;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {

        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        initTabs();
    }

    @OnClick({R.id.itv_custom_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.itv_custom_back: {
                popFragment();
            }
            break;
        }
    }

    /**
     * Two fixed tabs: month and quarter.
     */
    private void initTabs() {
        List<String> types = new ArrayList<>();
        types.add("月");
        types.add("季度");
        setTabs(types);
    }

    /**
     * Builds one ScoreListDelegate per label in the same order, so page i matches label i. A null
     * list gives an empty pager. Calling this before initWidgets fails, because pagerAdapter is
     * still null.
     */
    public void setTabs(List<String> types) {
        List<Fragment> scheduleFragment = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        if (types != null) {
            for (String type : types) {
                typeList.add(type);
                scheduleFragment.add(new ScoreListDelegate());
            }
        }
        pagerAdapter.setFragments(scheduleFragment, typeList);
    }
}
