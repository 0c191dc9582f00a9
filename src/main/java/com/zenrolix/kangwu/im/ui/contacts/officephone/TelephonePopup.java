/*
 * Shows a list of telephone numbers in a popup centered on the current screen and opens the system
 * dialer for the one chosen. show fills a TelephoneAdapter with the given numbers, appends a
 * cancel row, builds a ListPopup around the adapter and shows it on the activity's content view.
 * Calling show again on the same instance reuses the adapter but builds a new popup.
 */
package com.zenrolix.kangwu.im.ui.contacts.officephone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.ListPopup;

import java.util.List;

public class TelephonePopup {
    private final KangwuDelegate delegate;

    public TelephonePopup(KangwuDelegate delegate) {
        this.delegate = delegate;
    }

    private TelephoneAdapter telephoneAdapter = null;
    private ListPopup<TelephoneEntity> popup = null;

    public void show(List<TelephoneEntity> telephones) {
        if (telephoneAdapter == null) {
            telephoneAdapter = new TelephoneAdapter(null);
        }
        // replaceData swaps out the rows from any earlier call, including that call's cancel row,
        // so repeated calls do not add extra cancel rows.
        telephoneAdapter.replaceData(telephones);
        // The cancel entry has type 3, so TelephoneAdapter shows only its name, and it has an
        // empty phone, so the callback dials nothing.
        TelephoneEntity cancel = new TelephoneEntity(-1,
                "取消",
                3,
                ""
        );
        telephoneAdapter.addData(cancel);
        popup = (ListPopup<TelephoneEntity>) new ListPopup.ListPopupBuilder(delegate.getContext())
                .setAdapter(telephoneAdapter)
                .setAlpha(125)
                .setCallback(new ItemSelectListener<TelephoneEntity>() {
                    @Override
                    public void onItemSelected(TelephoneEntity item) {
                        // The cancel row has no number: choosing it only closes the popup.
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is needed.
                            delegate.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone())));
                        }
                    }
                })
                .build();
        // The activity's content view is used as the anchor, so the popup is centered on the whole
        // content area rather than on one row.
        View rootView = delegate.getActivity().findViewById(android.R.id.content);
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
