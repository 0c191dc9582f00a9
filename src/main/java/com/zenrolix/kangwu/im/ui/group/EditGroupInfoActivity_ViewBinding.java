/*
 * Binds and clears the RecyclerView field of EditGroupInfoActivity for ButterKnife. unbind nulls
 * the stored target first, so a second call throws IllegalStateException.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class EditGroupInfoActivity_ViewBinding implements Unbinder {

    private EditGroupInfoActivity target;

    public EditGroupInfoActivity_ViewBinding(EditGroupInfoActivity target, View view) {
        this.target = target;

        // Fails if the layout has no rcv_group_profile view of type RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcv_group_profile, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditGroupInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
    }
}
