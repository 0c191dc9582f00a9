/*
 * Builds the drug manual screen: a tab strip over a pager with one tab per top-level drug
 * category. initWidgets creates the pager adapter, links tabs and pager, then fills them from
 * three fixed categories with ids 1 to 3, level 0 and parent 0. Each tab hosts a
 * DrugDirectoryListDelegate for that id with its own toolbar hidden. The title bar's extra action
 * opens the drug search page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugTypeEntity;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.search.DrugSearchDelegate;
import com.zenrolix.kangwu.ui.adapter.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品手册
 */

public class DrugManualDelegate extends KangwuDelegate {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;

    @Override
    public Object getLayout() {
        return R.layout.delegate_drug_manual;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The adapter uses the child fragment manager because the tab pages are nested inside this
        // delegate, and it must exist before initDrugTypes runs, since showDrugTypes writes into
        // it.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        initDrugTypes();
    }

    private void initDrugTypes() {
        List<DrugTypeEntity> drugTypeEntities = new ArrayList<>();

        final DrugTypeEntity xyTypeEntity = new DrugTypeEntity();
        xyTypeEntity.setName("西药");
        xyTypeEntity.setId(1);
        xyTypeEntity.setLevel(0);
        xyTypeEntity.setPid(0);
        drugTypeEntities.add(xyTypeEntity);

        final DrugTypeEntity zcyEntity = new DrugTypeEntity();
        zcyEntity.setName("中成药");
        zcyEntity.setId(2);
        zcyEntity.setLevel(0);
        zcyEntity.setPid(0);
        drugTypeEntities.add(zcyEntity);

        final DrugTypeEntity zyzEntity = new DrugTypeEntity();
        zyzEntity.setName("中药材");
        zyzEntity.setId(3);
        zyzEntity.setLevel(0);
        zyzEntity.setPid(0);
        drugTypeEntities.add(zyzEntity);

        showDrugTypes(drugTypeEntities);
    }

    @Override
    public void onTitleMoreClick() {
        getSupportDelegate().start(new DrugSearchDelegate());
    }

    /**
     * Titles and fragments are built in the same order, so tab i shows page i; a null list passes
     * two empty lists to the adapter. The false flag hides each page's toolbar, since the tab
     * already names it.
     */
    public void showDrugTypes(List<DrugTypeEntity> drugTypes){
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> tabTitles = new ArrayList<>();

        if(drugTypes!=null){
            for (DrugTypeEntity typeEntity : drugTypes){
                tabTitles.add(typeEntity.getName());

                fragments.add(DrugDirectoryListDelegate.newInstance(
                        typeEntity.getId(),
                        typeEntity.getName(),
                        false));
            }
        }

        pagerAdapter.setFragments(fragments,tabTitles);
    }
}
