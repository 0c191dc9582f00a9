/*
 * Connects AssessScoreDelegate's fields and back-button click to views found under a root view,
 * and releases them again. The constructor looks up each required view by id and fails, naming the
 * quoted field or method, if a view is missing or has the wrong type. Back-button clicks are
 * forwarded through a debouncing listener. unbind may run once: it clears the target reference
 * first, then nulls the fields and removes the listener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.score;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class AssessScoreDelegate_ViewBinding implements Unbinder {
    private AssessScoreDelegate target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View backView;

    public AssessScoreDelegate_ViewBinding(final AssessScoreDelegate target, View source) {
        this.target = target;

        target.mTvUndone = Utils.findRequiredViewAsType(source, R.id.tv_undone, "field 'mTvUndone'", TextView.class);
        target.mTvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        View view;
        view = Utils.findRequiredView(source, R.id.itv_custom_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AssessScoreDelegate target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUndone = null;
        target.mTvCompleted = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
