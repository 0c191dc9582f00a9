/*
 * Binds DetailsDisplayDelegate's RecyclerView from the inflated layout when constructed, and
 * unbind nulls it again. unbind clears its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.zenrolix.kangwu.medicalassistant.ui.itemdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class DetailsDisplayDelegate_ViewBinding implements Unbinder {
    private DetailsDisplayDelegate target;

    public DetailsDisplayDelegate_ViewBinding(DetailsDisplayDelegate target, View source) {
        this.target = target;

        // Butter Knife throws if the layout has no recycler_view of type RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DetailsDisplayDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
