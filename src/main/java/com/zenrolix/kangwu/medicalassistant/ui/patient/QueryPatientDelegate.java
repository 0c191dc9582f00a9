/*
 * Shows the results of a patient search. The query text travels in the fragment arguments, is read
 * in onCreate, and is sent with every request for the all-patients list. The first page loads on
 * lazy init, and each scroll to the end asks for the next page. Results arrive through
 * showPatients as the presenter's whole accumulated list.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.medicalassistant.widget.EndlessScrollListener;
import com.zenrolix.kangwu.mvp.BasePresenter;

import java.util.List;

public class QueryPatientDelegate extends BaseMvpDelegate implements PatientContract.PatientView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    private PatientAdapter adapter;
    private LinearLayoutManager layoutManager = null;

    private int page = 1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    private String queryKey;

    /**
     * The query goes into the arguments so that onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static QueryPatientDelegate newInstance(String query) {
        QueryPatientDelegate delegate = new QueryPatientDelegate();
        Bundle bundle = new Bundle();
        bundle.putString("query_key", query);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key becomes the empty string, which the presenter treats as no filter.
            queryKey = getArguments().getString("query_key", "");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setToolbarTitle("病人查询");
        initRecyclerView();
        initLoadMore();
        // The page counter starts again from 1 whenever the widgets are set up.
        page = 1;
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PatientAdapter(null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Loads page 1 of the all-patients list filtered by the query key, which makes the presenter
     * start its list fresh.
     */
    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        ((PatientListPresenter) presenter).loadPatients(2,page,queryKey);
    }

    public PatientListPresenter newPresenter() {
        return new PatientListPresenter(getContext());
    }

    private void initLoadMore() {
        // As on the main list, the listener's page argument is unused: each end-of-list scroll
        // raises this delegate's counter by one, so the loads ask for pages 2, 3 and so on.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadPage(int page) {
                ((PatientListPresenter) presenter).loadPatients(2,++QueryPatientDelegate.this.page,queryKey);
            }
        });
    }


    @Override
    public void showPatients(List<PatientEntity> patients) {
        if (adapter != null) {
            adapter.replaceData(patients);
        }
    }
}
