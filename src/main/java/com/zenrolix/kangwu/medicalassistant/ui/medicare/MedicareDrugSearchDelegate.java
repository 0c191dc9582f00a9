/*
 * Searches medicare drugs by name on top of BaseSearchDelegate. Queries and load-more requests are
 * passed to MedicareDrugSearchPresenter. Tapping a result opens a details screen for that drug and
 * saves its name to the recent-query history.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MedicareDrugEntity;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;

public class MedicareDrugSearchDelegate extends BaseSearchDelegate {

    /**
     * The word is stored in the arguments under "search_key_words"; a null word is allowed and is
     * stored as null.
     */
    public static MedicareDrugSearchDelegate newInstance(String word) {
        final MedicareDrugSearchDelegate delegate = new MedicareDrugSearchDelegate();
        final Bundle args = new Bundle();
        args.putString("search_key_words", word);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive through the presenter.
        return new MedicareDrugAdapter(null);
    }

    @Override
    protected void onSearch(String query) {
        ((MedicareDrugSearchPresenter)presenter).searchDrugs(query);
    }

    @Override
    protected void loadMore() {
        ((MedicareDrugSearchPresenter)presenter).nextPage();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list directly, and the item is cast to
        // MedicareDrugEntity.
        final MedicareDrugEntity entity = (MedicareDrugEntity)adapter.getData().get(position);
        if (entity != null) {
            // The details title is the drug's Chinese name, and the two arrays supply the property
            // titles and fields to display.
            final DetailsDisplayDelegate displayDelegate = DetailsDisplayDelegate.newInstance(entity.getNameCh(),
                    R.array.medicareDrugPropertyTitle, R.array.medicareDrugPropertyField, 2);
            // The entity is set as the target before the screen is started, so the details
            // delegate already holds it when shown.
            displayDelegate.setTarget(entity);
            getSupportDelegate().start(displayDelegate);
            //保存查询记录
            QueryHistoryStore.saveQueryRecords(new QueryRecord(entity.getNameCh()));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // setupRecyclerView only builds the presenter here, with this delegate's context.
        return setupRecyclerView();
    }

    protected MedicareDrugSearchPresenter setupRecyclerView() {
        return new MedicareDrugSearchPresenter(getContext());
    }
}
