package com.zenrolix.kangwu.im.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 淡入淡出切换引导页
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {

        if (position < -1) { //[-Infinity,-1)
            // This page is way off-screen to the left.（looking more left side page）
            view.setAlpha(0);

        } else if (position <= 0) { //[-1,0]
            // Fade the page in.
            view.setAlpha(1 + position);

        } else if (position <= 1) { //(0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.（looking more right side page）
            view.setAlpha(0);
        }

    }
}
