/*
 * Shows a per-staff KPI result list for one stored calculation. The calculation parameter arrives
 * as a serializable argument, is read in onCreate and is used for the toolbar title, for the
 * presenter and for item clicks. The presenter pages in staff rows and calls back showSummary and
 * showCalcMode, and each call adds a header view. Tapping a staff row opens a detail screen for
 * that person within the same calculation.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;

public class KpiInfoDelegate extends BaseListDelegate implements KpiStaffListView {
    /**
     * Stays null when the delegate is created without arguments; the title step checks for that.
     */
    private KpiCalcParameter calcParameter = null;

    /**
     * Use this factory rather than the constructor, because onCreate reads the parameter back from
     * the arguments under the same key.
     */
    public static KpiInfoDelegate newInstance(KpiCalcParameter calcParameter) {
        KpiInfoDelegate delegate = new KpiInfoDelegate();
        Bundle args = new Bundle();
        args.putSerializable("calc_parameter", calcParameter);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            calcParameter = (KpiCalcParameter) args.getSerializable("calc_parameter");
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        // The title is set only when both the parameter and a toolbar are present; otherwise the
        // base title stays.
        if (calcParameter != null && toolbar != null) {
            toolbar.setTitle("绩效计算(" + calcParameter.getCalcModeDescription() + ")");
        }
    }

    /**
     * The cast works because createPresenter returns the KpiStaffListPresenter built in
     * newPresenter.
     */
    @Override
    protected void loadData() {
        ((KpiStaffListPresenter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new StaffKpiAdapter(null);
    }

    /**
     * Uses the calcParameter read in onCreate, so the presenter gets null if the arguments were
     * missing.
     */
    protected KpiStaffListPresenter newPresenter() {
        return new KpiStaffListPresenter(getContext(), calcParameter);
    }

    @Override
    public void showSummary(String totalAmount, String department, String profession, String dateRange) {
        // Inflating against the list but without attaching it gives the header layout parameters
        // from the list, while the adapter decides where it goes.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.layout_performance_header,
                getRecyclerView(), false);
        head.findViewById(R.id.rl_calc_mode).setVisibility(View.GONE);
        ((TextView) head.findViewById(R.id.tv_total_amount)).setText(totalAmount);
        ((TextView) head.findViewById(R.id.tv_departments)).setText(department);
        ((TextView) head.findViewById(R.id.tv_profession)).setText(profession);
        ((TextView) head.findViewById(R.id.tv_date_range)).setText(dateRange);
        // If the adapter is not yet created, the header is silently dropped; repeated calls add
        // one more header each time.
        if (adapter != null) {
            adapter.addHeaderView(head);
        }
    }

    @Override
    public void showCalcMode(String s) {
        View head = LayoutInflater.from(getContext()).inflate(R.layout.item_kpi_detail_title,
                getRecyclerView(), false);
        ((TextView) head.findViewById(R.id.tv_attendance)).setText(s);
        if (adapter != null) {
            adapter.addHeaderView(head);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StaffKpiEntity staffKpi = (StaffKpiEntity) adapter.getData().get(position);
        // Rows whose uid is zero or less do not open a detail screen.
        if (staffKpi != null && staffKpi.getUid() > 0) {
            String title = staffKpi.getName() + "绩效计算(" + calcParameter.getCalcModeDescription() + ")";
            // The parameter's type is passed on as the calc mode, which the detail adapter uses to
            // pick the header label.
            StaffKpiDetailDelegate delegate = StaffKpiDetailDelegate.newInstance(calcParameter.getId(),
                    staffKpi.getUid(), title, calcParameter.getType());
            getSupportDelegate().start(delegate);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
