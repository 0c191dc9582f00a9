/*
 * Shows a list of shift times in a centred popup over the activity content, with one extra row
 * labelled "知道了" appended after the data.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.view.Gravity;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;
import com.zenrolix.kangwu.ui.e.ListPopup;

import java.util.List;

/**
 * 班次时间提示弹窗
 */

public class ShiftTimePopup {

    private final KangwuDelegate delegate;

    /**
     * Created on the first show and reused; each show replaces its data.
     */
    private ShiftTimeAdapter adapter = null;
    private ListPopup<ShiftTimeEntity> popup = null;

    public ShiftTimePopup(KangwuDelegate delegate) {
        this.delegate = delegate;
    }

    public void show(List<ShiftTimeEntity> data) {
        if (adapter == null) {
            adapter = new ShiftTimeAdapter(null);
        }
        adapter.replaceData(data);
        adapter.addData(new ShiftTimeEntity(-1, "知道了"));
        // A new popup is built on each call around the shared adapter. The parent view is looked
        // up through the delegate's activity, so the delegate must be attached to one.
        popup = (ListPopup<ShiftTimeEntity>) new ListPopup.ListPopupBuilder(delegate.getContext()).setAdapter(adapter).setAlpha(125).build();
        View parent = delegate.getActivity().findViewById(android.R.id.content);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
