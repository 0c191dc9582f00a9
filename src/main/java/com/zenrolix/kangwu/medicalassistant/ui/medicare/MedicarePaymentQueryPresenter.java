/*
 * Reads the recent drug query records from QueryHistoryStore and hands them to the attached view.
 * Nothing is delivered if no view is attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;

import java.util.LinkedList;

public class MedicarePaymentQueryPresenter extends BasePresenterImpl<MedicarePaymentQueryContract.MedicarePaymentQueryView>
        implements MedicarePaymentQueryContract.Presenter {

    public MedicarePaymentQueryPresenter(Context context) {
        super(context);
    }

    public void loadHistory() {
        // loadQueryRecords never returns null, so the view gets an empty list when no history is
        // cached.
        final LinkedList<QueryRecord> records = QueryHistoryStore.loadQueryRecords(context);
        if (view != null) {
            view.showQueryRecords(records);
        }
    }
}
