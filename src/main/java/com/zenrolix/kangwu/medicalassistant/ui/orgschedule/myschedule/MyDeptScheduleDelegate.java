/*
 * Shows the signed-in staff member's own duty schedule as a seven-column grid inside the shared
 * department schedule screen. createPresenter builds an OrgSchedulePresenter, and initWidgets runs
 * the parent setup before building the grid, its dividers and an empty UserDutyAdapter. reload
 * asks the presenter to load the staff schedule, and the overridden showUserDuty swaps the
 * adapter's rows for whatever list it receives. Tapping a type-3 cell that carries shift ids asks
 * the presenter for those shift details, while the department and month labels open pickers from
 * the parent class.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.myschedule;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgSchedulePresenter;
import com.zenrolix.kangwu.medicalassistant.ui.schedulequeries.UserDutyAdapter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.UniformDividerProvider;

import java.util.List;

/**
 * <pre>
 *     desc   : 机构排班的个人排班
 * </pre>
 */
public class MyDeptScheduleDelegate extends DeptScheduleDelegate implements
BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    private UserDutyAdapter dutyAdapter = null;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected factory below, so a subclass that overrides initContactPicker
        // changes which presenter the casts in reload and onItemClick receive.
        return initContactPicker();
    }

    protected OrgSchedulePresenter initContactPicker() {
        return new OrgSchedulePresenter<MyDeptScheduleDelegate>(
                getContext());
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The parent setup runs first, and only then is the grid wired to mRecyclerView.
        super.initWidgets(savedInstanceState, rootView);
        // 加载日期选择列表
        initDatePicker();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_my_schedule;
    }

    @Override
    protected void reload() {
        ((OrgSchedulePresenter) presenter).loadStaffSchedule(true);
    }

    @Override
    public void showUserDuty(List data) {
        // The adapter exists only after initWidgets; data delivered before then is dropped, not
        // kept for later.
        if (dutyAdapter != null) {
            dutyAdapter.replaceData(data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every row in the adapter is a UserDutyEntity; any other item type would fail
        // this cast.
        UserDutyEntity item = (UserDutyEntity) adapter.getData().get(position);
        // Only type-3 cells with a shift id string that is neither null nor empty trigger a
        // request; any other cell ignores the tap.
        if (item.getItemType() == 3 && !TextUtils
                .isEmpty(item.getShiftIds())) {
            ((OrgSchedulePresenter) presenter)
            .loadShiftDetails(item.getShiftIds());
        }
    }

    @OnClick({R.id.tv_dept_org, R.id.tv_month})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dept_org: // 科室
                showDeptOrgPicker();
                break;
            case R.id.tv_month: // 月份
                showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化日期选择列表
     */
    private void initDatePicker() {
        // 列
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getContext(),
                7);
        // Seven cells per row, each cell being one UserDutyEntity from the adapter.
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.setDividerProvider(new UniformDividerProvider(DividerDefaults.dividerColor,
                DividerDefaults.dividerSize));
        mRecyclerView.addItemDecoration(itemDecoration);
        // 适配器
        dutyAdapter = new UserDutyAdapter(null);
        // Routes cell taps to onItemClick above.
        dutyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(dutyAdapter);
    }
}
