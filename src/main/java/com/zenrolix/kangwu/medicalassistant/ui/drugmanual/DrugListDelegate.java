/*
 * Lists the drugs that belong to one category and opens a detail page for a tapped drug. The
 * category id and name travel through the arguments under their own keys, and the toolbar always
 * shows the name. loadData asks the DrugListPresenter for drugs filtered by that id alone, with no
 * search key. As in the category list, loadMore ends immediately, so only one page is shown.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;
import com.zenrolix.kangwu.medicalassistant.ui.itemdetails.DetailsDisplayDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;

/**
 * 药品 列表页
 */

public class DrugListDelegate extends BaseRefreshListDelegate {
    private int drugTypeId;
    private String drugTypeName;

    @Override
    protected BasePresenter createPresenter() {
        // loadData casts presenter to DrugListPresenter, so this must return that type.
        return setupRecyclerView();
    }

    public static DrugListDelegate newInstance(int drugTypeId,String drugTypeName){
        DrugListDelegate delegate = new DrugListDelegate();
        final Bundle bundle = new Bundle();
        bundle.putInt("drug_type_id",drugTypeId);
        bundle.putString("drug_type_name",drugTypeName);

        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            drugTypeId = getArguments().getInt("drug_type_id");
            drugTypeName = getArguments().getString("drug_type_name");
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);

        if(toolbar != null){
            toolbar.setVisibility(View.VISIBLE);

            toolbar.setTitle(drugTypeName);
        }
    }

    protected DrugListPresenter setupRecyclerView() {
        return new DrugListPresenter(getContext());
    }

    /**
     * Passing a null key makes the presenter filter by category only; an id below zero would
     * instead raise its empty-query toast.
     */
    @Override
    protected void loadData() {
        ((DrugListPresenter) presenter).searchDrugs(null,drugTypeId);
    }

    @Override
    protected void loadMore() {
        loadMoreEnd(true);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DrugsAdapter(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrugEntity drugEntity = (DrugEntity) adapter.getData().get(position);

        if(drugEntity!=null){
            // The detail page gets the drug name as its title, two array resources holding
            // property titles and field names, and the drug itself through setTarget before it is
            // started.
            final DetailsDisplayDelegate delegate = DetailsDisplayDelegate.newInstance(
                    drugEntity.getName(),
                    R.array.drugPropertyTitle,
                    R.array.drugPropertyField,
                    1);

            delegate.setTarget(drugEntity);
            getSupportDelegate().start(delegate);
        }
    }
}
