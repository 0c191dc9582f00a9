/*
 * Drug search screen built on the shared search base. It supplies a DrugListPresenter and a
 * DrugsAdapter, forwards each search key to the presenter, and opens a details page for a tapped
 * result. The presenter is the only one this class creates, so onSearch can cast it back to
 * DrugListPresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.DrugListPresenter;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.DrugsAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;

/**
 * 药品搜索的视图
 */
public class DrugSearchDelegate extends BaseSearchDelegate {

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }

    protected DrugListPresenter setupRecyclerView() {
        return new DrugListPresenter(getContext());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DrugsAdapter(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's entity drives the details page. Its name becomes the title, and the two
        // string-array resources pair property titles with the field names to show. The entity
        // itself is passed as the target.
        DrugEntity drugEntity = (DrugEntity) adapter.getData().get(position);
        if (drugEntity != null) {
            DetailsDisplayDelegate detailsDisplay = DetailsDisplayDelegate.newInstance(
                    drugEntity.getName(),
                    R.array.drugPropertyTitle,
                    R.array.drugPropertyField,
                    1
            );
            detailsDisplay.setTarget(drugEntity);
            getSupportDelegate().start(detailsDisplay);
        }
    }

    @Override
    protected void onSearch(String key) {
        ((DrugListPresenter) presenter).searchDrugs(key, -1);
    }
}
