/*
 * Connects the transfer layout's confirm button to StaffTransferDelegate. The constructor assigns
 * it to mBtnConfirm and sends its debounced clicks to onButtonClick, and unbind clears both the
 * field and the listener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class StaffTransferDelegate_ViewBinding implements Unbinder {
    private StaffTransferDelegate target;

    private View viewConfirm;

    public StaffTransferDelegate_ViewBinding(final StaffTransferDelegate target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onButtonClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StaffTransferDelegate target = this.target;
        // A second unbind throws because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConfirm = null;

        // Removing the listener drops the button's reference to the delegate.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
