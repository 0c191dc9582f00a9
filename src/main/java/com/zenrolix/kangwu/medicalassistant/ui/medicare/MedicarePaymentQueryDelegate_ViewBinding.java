/*
 * Connects MedicarePaymentQueryDelegate to its layout by looking up recycler_view in the source
 * view and storing it in the delegate's field. unbind clears both the target reference and the
 * field, and may be called only once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class MedicarePaymentQueryDelegate_ViewBinding implements Unbinder {

    private MedicarePaymentQueryDelegate target;

    public MedicarePaymentQueryDelegate_ViewBinding(MedicarePaymentQueryDelegate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when recycler_view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MedicarePaymentQueryDelegate t = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.mRecyclerView = null;
    }
}
