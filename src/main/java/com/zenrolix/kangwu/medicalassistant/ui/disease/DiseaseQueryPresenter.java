/*
 * Links the history screen to DiseaseQueryCache, loading stored records into the view or clearing
 * them. Both methods skip the view update when no view is attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;

import java.util.ArrayList;
import java.util.LinkedList;

public class DiseaseQueryPresenter extends BasePresenterImpl<DiseaseQueryContract.DiseaseQueryView>
        implements DiseaseQueryContract.Presenter {

    public DiseaseQueryPresenter(Context context) {
        super(context);
    }

    public void loadHistory() {
        LinkedList<QueryRecord> records = DiseaseQueryCache.loadRecords(context);
        if (view != null) {
            view.showHistory(records);
        }
    }

    public void clearHistory() {
        DiseaseQueryCache.clearHistory();
        if (view != null) {
            // Shows a new empty list rather than reading the cache again, which clearHistory has
            // just emptied.
            view.showHistory(new ArrayList<QueryRecord>());
        }
    }
}
