/*
 * Disease query home screen: a two-column grid whose headers are a search box and a history title
 * with a clear button, followed by past query records. Tapping the search box opens the search
 * screen with no keyword, and tapping a record opens it with that record's name. The presenter
 * loads history on lazy init and passes it back through showHistory, which also shows or hides the
 * clear button. The clear button goes through the presenter, which empties the cache and then
 * shows an empty list.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;
import com.zenrolix.kangwu.medicalassistant.ui.medicare.DrugQueryHistoryAdapter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.UniformDividerProvider;

import java.util.List;

/**
 * 描述：疾病搜索主页
 * 1、输入内容跳转至搜索页面
 * 2、显示疾病搜索历史
 * <p>
 */

public class DiseaseQueryDelegate extends BaseMvpDelegate
        implements BaseQuickAdapter.OnItemClickListener, DiseaseQueryContract.DiseaseQueryView {

    /**
     * Filled in by DiseaseQueryDelegate_ViewBinding from the inflated layout.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * Set in bindHistoryHeader; showHistory uses it to show or hide the clear button.
     */
    private TextView clearHistoryView;
    /**
     * The drug query history adapter is reused for disease records; it is created in initWidgets
     * with no data.
     */
    private DrugQueryHistoryAdapter historyAdapter = null;

    /**
     * Returns a new DiseaseQueryPresenter built from the current context.
     */
    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    protected DiseaseQueryPresenter createPresenter() {
        return new DiseaseQueryPresenter(getContext());
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setTitleRes(R.string.disease_query);

        // Two columns, so history records are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        historyAdapter = new DrugQueryHistoryAdapter(null);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (inflater != null) {
            // rootView is passed only for layout params; attachToRoot is false because the view is
            // handed to the adapter as a header.
            View headerView = inflater.inflate(R.layout.layout_search_header, (ViewGroup) rootView, false);
            bindSearchHeader(headerView);

            View listTitleView = inflater.inflate(R.layout.layout_disease_search_list_title, (ViewGroup) rootView, false);
            bindHistoryHeader(listTitleView);

            // The order of the two headers sets their order on screen: the search box first, then
            // the history title above the records.
            historyAdapter.addHeaderView(headerView);
            historyAdapter.addHeaderView(listTitleView);
        }
        mRecyclerView.setAdapter(historyAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setDividerProvider(new UniformDividerProvider(DividerDefaults.dividerColor, DividerDefaults.dividerSize));
        mRecyclerView.addItemDecoration(decoration);

        historyAdapter.setOnItemClickListener(this);
    }

    private void bindSearchHeader(View headerView) {
        IconTextView searchView = (IconTextView) headerView.findViewById(R.id.itv_search);
        searchView.setText(R.string.disease_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null keyword opens the search screen empty.
                getSupportDelegate().start(DiseaseSearchDelegate.newInstance(null));
            }
        });
    }

    private void bindHistoryHeader(View view) {
        clearHistoryView = (TextView) view.findViewById(R.id.tv_clear_history);
        // Stays hidden until showHistory receives a non-empty list.
        clearHistoryView.setVisibility(View.GONE);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DiseaseQueryPresenter) presenter).clearHistory();
            }
        });
    }

    /**
     * History is requested here, after the base lazy init; the cast assumes the presenter is a
     * DiseaseQueryPresenter.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ((DiseaseQueryPresenter) presenter).loadHistory();
    }

    @Override
    public void showHistory(List<QueryRecord> records) {
        if (records != null && records.size() > 0) {
            clearHistoryView.setVisibility(View.VISIBLE);
        } else {
            clearHistoryView.setVisibility(View.GONE);
        }

        // replaceData swaps the adapter's whole data list, so each call shows exactly the records
        // passed in.
        if (historyAdapter != null) {
            historyAdapter.replaceData(records);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QueryRecord record = (QueryRecord) adapter.getData().get(position);
        if (record != null) {
            // The record's name becomes the search screen's keyword argument.
            getSupportDelegate().start(DiseaseSearchDelegate.newInstance(record.getName()));
        }
    }
}
