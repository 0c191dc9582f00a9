/*
 * Disease search screen on top of BaseSearchDelegate. The keyword arrives in newInstance's
 * arguments, searches and paging go to DiseaseSearchPresenter, and results render in
 * DiseaseAdapter. Tapping a symptom, disease or check row opens a details screen with the matching
 * property arrays and records the name in the query history.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.Disease;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;

import java.util.List;

/**
 * 描述：疾病搜索页面
 * <p>
 */

public class DiseaseSearchDelegate extends BaseSearchDelegate {

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to setupRecyclerView, which returns a new DiseaseSearchPresenter for this
        // context.
        return setupRecyclerView();
    }

    public static DiseaseSearchDelegate newInstance(String keywords) {
        DiseaseSearchDelegate delegate = new DiseaseSearchDelegate();

        Bundle args = new Bundle();
        // keywords may be null, as when the query home screen's search box opens this screen.
        args.putString("search_key_words", keywords);
        delegate.setArguments(args);

        return delegate;
    }

    protected DiseaseSearchPresenter setupRecyclerView() {
        return new DiseaseSearchPresenter(getContext());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Disease arrays are the default, and type 1 keeps them; type 2 switches to symptom arrays
        // and type 3 to check arrays.
        int titleId = R.array.diseasePropertyTitle;
        int fieldId = R.array.diseasePropertyField;
        Disease disease = (Disease) adapter.getData().get(position);
        if (disease != null) {
            int type = disease.getType();
            // Only types 1 to 3 open details; group title rows report -1 and fall to default, so
            // tapping a title does nothing.
            switch (type) {
                case 1:
                case 2:
                case 3:
                    switch (type) {
                        case 2:
                            titleId = R.array.symptomPropertyTitle;
                            fieldId = R.array.symptomPropertyField;
                            break;
                        case 3:
                            titleId = R.array.checkListPropertyTitle;
                            fieldId = R.array.checkListPropertyField;
                            break;
                    }
                    DetailsDisplayDelegate delegate = DetailsDisplayDelegate.newInstance(
                            disease.getName(), titleId, fieldId, 3);
                    delegate.setTarget(disease);
                    getSupportDelegate().start(delegate);

                    // The tapped name is saved to history after the details screen starts;
                    // DiseaseQueryCache matches on this name, so a repeat moves it to the front.
                    DiseaseQueryCache.addRecords(new QueryRecord(disease.getName()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setData(List data, boolean refresh) {
        // refresh is forced to true whatever the caller passes; the presenter always sends the
        // whole grouped list built from every page loaded so far.
        super.setData(data, true);
    }

    /**
     * Asks the presenter for the next page of the keyword it already holds.
     */
    @Override
    protected void loadMore() {
        ((DiseaseSearchPresenter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DiseaseAdapter(null);
    }

    /**
     * Starts a new search, which resets the presenter's paging and its stored results.
     */
    @Override
    protected void onSearch(String key) {
        ((DiseaseSearchPresenter) presenter).search(key);
    }
}
