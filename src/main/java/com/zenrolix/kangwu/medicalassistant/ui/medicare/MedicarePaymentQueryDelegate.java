/*
 * Shows the drug reimbursement ratio query screen: a two-column grid with a search header and a
 * list title above the recent query records. The presenter loads the history lazily and pushes it
 * back through showQueryRecords. The search button opens MedicareDrugSearchDelegate with no
 * keyword. Tapping a record opens the same search with that record's name.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.UniformDividerProvider;

import java.util.List;

public class MedicarePaymentQueryDelegate extends BaseMvpDelegate
        implements BaseQuickAdapter.OnItemClickListener, MedicarePaymentQueryContract.MedicarePaymentQueryView {

    /**
     * Bound from recycler_view by MedicarePaymentQueryDelegate_ViewBinding before initWidgets uses
     * it.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private DrugQueryHistoryAdapter historyAdapter;

    /**
     * Both fields start null, so showQueryRecords does nothing until initWidgets has created the
     * adapter.
     */
    public MedicarePaymentQueryDelegate() {
        mRecyclerView = null;
        historyAdapter = null;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    protected MedicarePaymentQueryPresenter createQueryPresenter() {
        return new MedicarePaymentQueryPresenter(getContext());
    }

    @Override
    protected BasePresenter createPresenter() {
        return createQueryPresenter();
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setTitleRes(R.string.drug_reimbursement_ratio_query);
        // Records are laid out two per row.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no records; showQueryRecords fills it later.
        historyAdapter = new DrugQueryHistoryAdapter(null);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // If no inflater is available, the adapter is used without either header view.
        if (inflater != null) {
            // rootView is given as parent only for layout params; false keeps the header from
            // being attached to it, since the adapter adds it.
            final View searchHeader = inflater.inflate(R.layout.layout_search_header, (ViewGroup)rootView, false);
            initSearchHeader(searchHeader);
            final View listTitle = inflater.inflate(R.layout.layout_list_title, (ViewGroup)rootView, false);
            // Headers are added in call order, so the search header sits above the list title.
            historyAdapter.addHeaderView(searchHeader);
            historyAdapter.addHeaderView(listTitle);
        }
        // The adapter is set only after both headers have been added.
        mRecyclerView.setAdapter(historyAdapter);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.setDividerProvider(new UniformDividerProvider(DividerDefaults.dividerColor, DividerDefaults.dividerSize));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Item clicks are handled by this delegate's onItemClick.
        historyAdapter.setOnItemClickListener(this);
    }

    private void initSearchHeader(View header) {
        // The header layout must contain itv_search, or the next line throws NullPointerException.
        final IconTextView searchButton = (IconTextView) header.findViewById(R.id.itv_search);
        searchButton.setText(R.string.drug_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(MedicareDrugSearchDelegate.newInstance((String)null));
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle state) {
        // The base lazy init runs first; the history then loads once the view is first shown, not
        // in initWidgets.
        super.onLazyInitView(state);
        ((MedicarePaymentQueryPresenter)presenter).loadHistory();
    }

    @Override
    public void showQueryRecords(List<QueryRecord> records) {
        // Guards calls that arrive before initWidgets has created the adapter.
        if (historyAdapter != null) {
            historyAdapter.replaceData(records);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null entry in the data list is skipped; otherwise the search opens with the record's
        // name as keyword.
        final QueryRecord r = (QueryRecord)adapter.getData().get(position);
        if (r != null) {
            getSupportDelegate().start(MedicareDrugSearchDelegate.newInstance(r.getName()));
        }
    }
}
