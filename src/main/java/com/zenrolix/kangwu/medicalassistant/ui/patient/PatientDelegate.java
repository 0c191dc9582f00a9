/*
 * Shows a patient list with two tabs, the user's own patients and all patients, and a search box
 * that is visible only on the all tab. A tab click or a re-show of the screen resets the page
 * counter and asks the presenter for page 1 of the chosen list. Scrolling to the end asks for the
 * next page of whichever tab is selected. The presenter answers through showPatients with the
 * whole accumulated list, which replaces the adapter's contents. Submitting a search opens a
 * separate query screen.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.medicalassistant.widget.EndlessScrollListener;
import com.zenrolix.kangwu.mvp.BasePresenter;

import java.util.List;

public class PatientDelegate extends BaseMvpDelegate implements PatientContract.PatientView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.tv_my_patient)
    TextView mTvMyPatient;
    @BindView(R.id.tv_all_patient)
    TextView mTvAllPatient;
    private PatientAdapter adapter = null;
    private LinearLayoutManager layoutManager = null;

    /**
     * Holds the last page requested: each tab load resets it to 1, and each scroll-triggered load
     * raises it by one.
     */
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_patient;
    }

    @BindView(R.id.searchV)
    LinearLayout searchV;
    @BindView(R.id.searching)
    SearchView searching;

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The own-patients tab is the starting selection, because loadMyPatients marks it selected
        // before the first request.
        initRecyclerView();
        initListeners();
        loadMyPatients();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, and rows arrive only through showPatients.
        adapter = new PatientAdapter(null);
        mRecyclerView.setAdapter(adapter);
    }

    protected PatientListPresenter newPresenter() {
        return new PatientListPresenter(getContext());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            mTvAllPatient.setSelected(false);
            searchV.setVisibility(View.GONE);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            loadMyPatients();
            // Re-adds the scroll listener bound to the current layout manager and re-applies the
            // search box settings.
            initListeners();
        }
    }

    private void loadMyPatients() {
        mTvMyPatient.setSelected(true);
        // Type 1 selects the own-patients list, and a page 1 request makes the presenter clear its
        // list before filling it.
        page = 1;
        ((PatientListPresenter) presenter).loadPatients(1, page, null);
    }

    private void loadAllPatients() {
        mTvAllPatient.setSelected(true);
        // Type 2 selects the all-patients list, with no search key.
        page = 1;
        ((PatientListPresenter) presenter).loadPatients(2, page, null);
    }


    private void initListeners() {
        // Runs on every re-show of the tab: the listener of the last show is dropped first, so one
        // scroll to the end asks for one page.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadPage(int page) {
                // The listener's own page argument is ignored, and the next page comes from this
                // delegate's counter; after a tab switch resets the counter to 1, the next scroll
                // asks for page 2.
                if(mTvMyPatient.isSelected()){
                    ((PatientListPresenter) presenter).loadPatients(1, ++PatientDelegate.this.page, null);
                }
                if(mTvAllPatient.isSelected()){
                    ((PatientListPresenter) presenter).loadPatients(2, ++PatientDelegate.this.page, null);
                }
            }
        });
        searching.setSubmitButtonEnabled(true);// 显示“搜索按钮”
        // Keeps the search field expanded instead of collapsed to an icon.
        searching.setIconifiedByDefault(false);
        searching.setQueryHint("输入床号、住院号、姓名字段查询");
        // Reaches the SearchView's inner text field through its support library id so the query
        // text can be shrunk to 12sp.
        SearchView.SearchAutoComplete autoTextView = (SearchView.SearchAutoComplete) searching.findViewById(R.id.search_src_text);
        autoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens the query screen through the parent delegate with the submitted text;
                // returning false leaves the SearchView's default submit handling in place.
                getParentDelegate().getSupportDelegate().start(QueryPatientDelegate.newInstance(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    @OnClick({R.id.tv_my_patient, R.id.tv_all_patient})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_patient:
                if (!mTvMyPatient.isSelected()) {
                    mTvAllPatient.setSelected(false);
                    searchV.setVisibility(View.GONE);
                    loadMyPatients();
                }
                break;
            case R.id.tv_all_patient:
                if (!mTvAllPatient.isSelected()) {
                    mTvMyPatient.setSelected(false);
                    searchV.setVisibility(View.VISIBLE);
                    loadAllPatients();
                }
                break;
        }
    }

    @Override
    public void showPatients(List<PatientEntity> patients) {
        if (adapter != null) {
            adapter.replaceData(patients);
        }
    }
}
