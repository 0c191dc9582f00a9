/*
 * Binds the fragment's RecyclerView to recycler_view on creation and clears it in unbind. A
 * missing or wrongly typed view makes the lookup throw, and unbinding twice throws
 * IllegalStateException.
 */
package com.zenrolix.kangwu.im.ui.contactlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.im.R;

public class ContactListDelegate_ViewBinding implements Unbinder {
    private ContactListDelegate target;

    public ContactListDelegate_ViewBinding(ContactListDelegate target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContactListDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
