/*
 * Host screen that shows one list tab per dynamic type and a menu for starting a new post. On lazy
 * init the presenter loads the available types. showDynamicTypes then builds the post menu and
 * refills the pager with one DynamicListDelegate per type, titled by the type's name. Choosing a
 * type in the menu opens a new posting screen for its subtype, and the title menu opens the news
 * search.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DynamicTypeEntity;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.HospNewsSearchDelegate;
import com.zenrolix.kangwu.ui.adapter.viewpager.ViewPagerAdapter;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;

import java.util.ArrayList;
import java.util.List;

public class DynamicSharingDelegate extends BaseMvpDelegate
        implements DynamicTypeContract.DynamicTypeView, ItemSelectListener<DynamicTypeEntity> {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout = null;
    @BindView(R.id.view_pager)
    ViewPager mViewPager = null;

    private ViewPagerAdapter pagerAdapter;

    private MultiItemPopup<DynamicTypeEntity> moreMenu = null;

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_my_dynamic;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The pager uses the child fragment manager because its pages are fragments nested inside
        // this one.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    protected DynamicTypePresenter createPresenter() {
        return new DynamicTypePresenter(getContext());
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        ((DynamicTypePresenter) presenter).loadPublicNumbers();
    }

    @Override
    public void showDynamicTypes(List<DynamicTypeEntity> types) {
        setupTypeMenu(types);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A null list leaves the pager empty and keeps any earlier menu.
        if (types != null) {
            for (DynamicTypeEntity type : types) {
                titles.add(type.getName());
                DynamicListDelegate fragment = DynamicListDelegate.newInstance(type.getType(),
                        type.getSubtype(), type.getOwnerId(), type.getMpId());
                fragments.add(fragment);
            }
        }
        pagerAdapter.setFragments(fragments, titles);
    }

    @Override
    public void onTitleMoreClick() {
        // Nothing is shown until the types have arrived; the menu hangs from the toolbar.
        if (moreMenu != null) {
            moreMenu.show(toolbar);
        }
    }

    @Override
    public void onTitleMenuClick() {
        HospNewsSearchDelegate search = new HospNewsSearchDelegate();
        getSupportDelegate().start(search);
    }

    /**
     * DYNAMIC opens PostingDynamicDelegate and SHARING opens UrlShareDelegate, both for a new post
     * with the type's owner and public number. A null type does nothing.
     */
    public void onItemSelected(DynamicTypeEntity type) {
        BasePostNewsDelegate fragment = null;
        if (type != null) {
            switch (type.getSubtype()) {
                case DYNAMIC:
                    fragment = PostingDynamicDelegate.newInstance(type.getType(),
                            type.getOwnerId(), type.getMpId());
                    break;
                case SHARING:
                    fragment = UrlShareDelegate.newInstance(type.getType(),
                            type.getOwnerId(), type.getMpId());
                    break;
            }
        }
        if (fragment != null) {
            getSupportDelegate().start(fragment);
        }
    }

    /**
     * The adapter shows each type's name, and this delegate receives the chosen item through
     * onItemSelected.
     */
    private void setupTypeMenu(List<DynamicTypeEntity> types) {
        if (types != null) {
            DynamicTypeAdapter adapter = new DynamicTypeAdapter(types);
            moreMenu = new MultiItemPopup<>(getActivity(), adapter, this);
        }
    }
}
