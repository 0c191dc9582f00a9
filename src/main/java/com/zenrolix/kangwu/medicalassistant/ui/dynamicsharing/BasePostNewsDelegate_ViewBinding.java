/*
 * Butter Knife binding that sets BasePostNewsDelegate's recycler view from the inflated layout and
 * clears it on unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class BasePostNewsDelegate_ViewBinding implements Unbinder {
    private BasePostNewsDelegate target;

    public BasePostNewsDelegate_ViewBinding(BasePostNewsDelegate target, View source) {
        this.target = target;

        // The view is required, so binding throws if the layout lacks recycler_view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BasePostNewsDelegate target = this.target;
        // A second unbind fails because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
