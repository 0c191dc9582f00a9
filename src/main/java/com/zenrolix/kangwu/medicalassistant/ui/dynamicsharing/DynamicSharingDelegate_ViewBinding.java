/*
 * Butter Knife binding that sets DynamicSharingDelegate's tab layout and view pager from the
 * inflated layout and nulls both on unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class DynamicSharingDelegate_ViewBinding implements Unbinder {
    private DynamicSharingDelegate target;

    public DynamicSharingDelegate_ViewBinding(DynamicSharingDelegate target, View source) {
        this.target = target;

        // Both views are required, so a layout missing either id makes binding throw.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,
                "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DynamicSharingDelegate target = this.target;
        // unbind may run only once; the target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
