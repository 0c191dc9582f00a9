/*
 * Connects DrugManualDelegate's tab strip and pager fields to views found by id in the given root
 * view, and clears them again on unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class DrugManualDelegate_ViewBinding implements Unbinder {
  private DrugManualDelegate target;

  public DrugManualDelegate_ViewBinding(DrugManualDelegate target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of the wrong type, naming the field in the
    // message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DrugManualDelegate target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
