/*
 * Shows hospital file categories as tabs in a ViewPager linked to a TabLayout, with one
 * HospDocListDelegate page per category. initWidgets must run before showHospFiles, because
 * showHospFiles fills the adapter that initWidgets creates. onLazyInitView asks HospDocPresenter
 * to load the categories, and they come back through showHospFiles. The plus button opens
 * DocChannelDelegate to edit the category list, and the title menu opens HospDocSearchDelegate.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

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
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel.DocChannelDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist.HospDocListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.search.HospDocSearchDelegate;
import com.zenrolix.kangwu.ui.adapter.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 医院文件
 */
public class HospDocDelegate extends BaseMvpDelegate implements
        HospDocContract.HospDocView {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout = null;
    @BindView(R.id.view_pager)
    ViewPager mViewPager = null;

    /**
     * Created in initWidgets and refilled on every showHospFiles call; it is null before
     * initWidgets runs.
     */
    private ViewPagerAdapter adapter;

    /**
     * Always delegates to createPresenter, so the presenter is a HospDocPresenter; the cast in
     * onLazyInitView depends on this.
     */
    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_hospital_doc;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View saved) {
        //显示页面
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Links the tabs to the pager after the adapter is set, so the tabs follow the adapter's
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    protected HospDocPresenter createPresenter() {
        return new HospDocPresenter(getContext());
    }

    @Override
    public void showHospFiles(List<HospFileInfo> files) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A null list still reaches setFragments as two empty lists, which clears any tabs. Titles
        // and fragments stay index-aligned, with one pair per category.
        if(files != null) {
            for (HospFileInfo fileInfo : files) {
                titles.add(fileInfo.getName());
                // Each page gets the category's id and name, with false as the last argument;
                // DocChannelDelegate passes true in the same call.
                fragments.add(HospDocListDelegate.newInstance(fileInfo.getId()
                        , fileInfo.getName(), false));
            }
        }
        adapter.setFragments(fragments, titles);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Loading starts here rather than in initWidgets, after the base class has run its lazy
        // init.
        super.onLazyInitView(savedInstanceState);
        ((HospDocPresenter) presenter).loadFiles();
    }

    @OnClick({R.id.tv_plus})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_plus:
                getSupportDelegate().start(new DocChannelDelegate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleMenuClick() {
        getSupportDelegate().start(HospDocSearchDelegate.newInstance(0L));
    }
}
