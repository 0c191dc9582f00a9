/*
 * Shows one level of the drug category tree as a refreshable list and lets the user drill down
 * through it. newInstance packs the parent category id, its name and a title flag into the
 * arguments, and onCreate reads them back. loadData asks the DrugTypeListPresenter for that
 * parent's children. A tap either pushes another instance for the tapped category or opens its
 * drug list. Paging is not used: loadMore ends at once, so the list holds a single page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.medicalassistant.entity.DrugTypeEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;

/**
 * 药品分类列表
 */

public class DrugDirectoryListDelegate extends BaseRefreshListDelegate {
    private int drugTypeId;
    private String drugTypeName;

    /**
     * Defaults to true so the toolbar shows when no arguments are given; it is hidden only when a
     * caller passes false, as the manual's tabs do.
     */
    private boolean showTitle = true;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here must be a DrugTypeListPresenter, because loadData casts
        // presenter to that type.
        return setupRecyclerView();
    }

    public static DrugDirectoryListDelegate newInstance(int typeId,String typeName,
                                                        boolean showTitle){
        DrugDirectoryListDelegate delegate = new DrugDirectoryListDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("DrugsTypeId",typeId);
        bundle.putString("DrugsTypeName",typeName);
        bundle.putBoolean("DrugsTypeTitle",showTitle);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final  Bundle bundle = getArguments();

        // Without arguments the id stays 0, the name null and the title flag true.
        if(bundle!=null){
            drugTypeId = bundle.getInt("DrugsTypeId");
            drugTypeName = bundle.getString("DrugsTypeName");
            showTitle = bundle.getBoolean("DrugsTypeTitle",true);
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);

        if(toolbar != null){

            if(!showTitle){
                toolbar.setVisibility(View.GONE);
            }else{
                toolbar.setVisibility(View.VISIBLE);

                toolbar.setTitle(drugTypeName);
            }
        }
    }

    protected DrugTypeListPresenter setupRecyclerView() {
        return new DrugTypeListPresenter(getContext());
    }

    @Override
    protected void loadData() {
        ((DrugTypeListPresenter) presenter).loadChildTypes(drugTypeId);
    }

    @Override
    protected void loadMore() {
        loadMoreEnd(true);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DrugTypeAdapter(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrugTypeEntity drugTypeEntity = (DrugTypeEntity) adapter.getData().get(position);

        if(drugTypeEntity!=null){
            int pageType = drugTypeEntity.getType();

            // Type 1 pushes another instance of this list for the tapped category, with its title
            // shown; type 2 opens DrugListDelegate for it; any other value is ignored. Both pages
            // are started through the top delegate rather than this one.
            if(pageType == 1){
                //跳转类型列表页
                getTopDelegate().getSupportDelegate().start(newInstance(drugTypeEntity.getId(),
                        drugTypeEntity.getName(),true));
            }else if(pageType == 2){
                //跳转药品列表页
                getTopDelegate().getSupportDelegate()
                        .start(DrugListDelegate.newInstance(drugTypeEntity.getId(),drugTypeEntity.getName()));
            }
        }
    }
}
