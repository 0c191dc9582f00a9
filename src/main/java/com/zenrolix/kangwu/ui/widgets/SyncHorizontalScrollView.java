package com.zenrolix.kangwu.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that scrolls a partner view to the same position whenever it scrolls.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View partner = null;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View partner) {
        this.partner = partner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // the partner's own callback finds it already there and stops
        if (partner != null && partner.getScrollX() != l) {
            partner.scrollTo(l, partner.getScrollY());
        }
    }
}
