/*
 * Wires HospDocDelegate to its layout: finds the tab layout and the pager by id and stores them in
 * its fields. Clicks on tv_plus go to onViewClick through a debouncing listener. unbind undoes
 * each of these steps and may be called only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class HospDocDelegate_ViewBinding implements Unbinder {
  private HospDocDelegate target;

  private View viewPlus;

  public HospDocDelegate_ViewBinding(final HospDocDelegate target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_plus, "method 'onViewClick'");
    // Kept so that unbind can detach the click listener.
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HospDocDelegate target = this.target;
    // A second unbind call throws instead of failing on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
