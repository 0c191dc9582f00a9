/*
 * Binds the news screen's tab strip and pager fields and sends clicks on the plus view to
 * onViewClick. unbind undoes all of this.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class HospNewsDelegate_ViewBinding implements Unbinder {
    private HospNewsDelegate target;

    private View tvPlusView;

    public HospNewsDelegate_ViewBinding(final HospNewsDelegate target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        tvPlusView = Utils.findRequiredView(source, R.id.tv_plus, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
        tvPlusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HospNewsDelegate target = this.target;
        // A second unbind throws because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        // Removing the listener drops the reference to target that the anonymous listener holds.
        tvPlusView.setOnClickListener(null);
        tvPlusView = null;
    }
}
