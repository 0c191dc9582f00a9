/*
 * Binds RecentContactsDelegate's mRecyclerView field to the recycler_view view found in the source
 * view, and clears that field again on unbind.
 */
package com.zenrolix.kangwu.im.ui.recent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class RecentContactsDelegate_ViewBinding implements Unbinder {
    private RecentContactsDelegate target;

    public RecentContactsDelegate_ViewBinding(RecentContactsDelegate target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecentContactsDelegate target = this.target;
        // A second unbind throws, because the first call nulls target before clearing the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
