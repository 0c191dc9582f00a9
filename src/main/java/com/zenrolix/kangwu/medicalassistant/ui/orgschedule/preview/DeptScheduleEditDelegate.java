/*
 * Shows an editable month preview of a department schedule: a date column, a grid of shift cells
 * and a row of staff names, with the name strip and the grid scrolling sideways together. Day rows
 * arrive through showDeptDuty and staff through showDutyStaff, in either order; each stores its
 * list and calls initDatePicker, which builds the grid adapter only once both lists are non-null.
 * Any change of year, uid, department or type reloads through SchedulePreviewPresenter. Cell taps
 * and the more button ask the presenter for a staff duty, and the loadStaffDuty view callback
 * opens EditScheduleDelegate on the parent's stack.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit.EditScheduleDelegate;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.widgets.SyncHorizontalScrollView;

import java.util.List;

/**
 * <pre>
 *     desc   : 编辑机构排班预览
 * </pre>
 */
public class DeptScheduleEditDelegate extends DeptScheduleDelegate implements ScheduleEditView,
BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.hsv_name)
    SyncHorizontalScrollView mHsvUserName = null;
    @BindView(R.id.hsv_content)
    SyncHorizontalScrollView mHsvContent = null;
    // 排班内容
    @BindView(R.id.rec_content)
    RecyclerView mRcvContent = null;
    // 排班日期
    @BindView(R.id.rec_date)
    RecyclerView mRcvDate = null;
    @BindView(R.id.ll_staff_name)
    LinearLayout mLayoutUserNames = null;
    @BindView(R.id.tv_dept_org)
    TextView mTvPreviewOrg = null;
    // 更多操作
    @BindView(R.id.itv_more)
    IconTextView mTvMore = null;
    // 预览排班
    private SchedulePreviewAdapter previewAdapter = null;
    // 日期适配器
    private SchedulePreviewDateListAdapter dateAdapter = null;
    /**
     * Null until showDeptDuty runs; while either list is null, initDatePicker builds no grid
     * adapter.
     */
    private List<DeptDailyDutyEntity> dailyDuties = null;
    /**
     * Null until showDutyStaff runs; an empty but non-null list still lets the grid be built.
     */
    private List<DutyStaffInfoEntity> staffInfos = null;

    @Override
    protected BasePresenter createPresenter() {
        // Every cast to SchedulePreviewPresenter in this class relies on this method returning
        // that type.
        return initContactPicker();
    }


    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_preview;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // Parent setup runs first, before the views bound in this class are configured.
        super.initWidgets(savedInstanceState, rootView);
        // 更多
        mTvMore.setText(R.string.icon_edit);
        // 预览排班布局器
        setupRecyclerView(mRcvContent);
        // 日期适配器
        dateAdapter = new SchedulePreviewDateListAdapter(null);
        // The date column gets the same linear layout and divider setup as the content grid.
        setupRecyclerView(mRcvDate);
        mRcvDate.setAdapter(dateAdapter);
        // 滚动
        mHsvUserName.setScrollView(mHsvContent);
        mHsvContent.setScrollView(mHsvUserName);
    }

    @Override
    public void showDeptDuty(List data) {
        // Stored even if null; a null list keeps the grid adapter from being built.
        dailyDuties = data;
        // 加载排班日期
        if (dateAdapter != null) {
            // The date adapter is created in initWidgets, so data arriving earlier reaches only
            // the stored field.
            dateAdapter.replaceData(data);
        }
        // 加载排班数据
        initDatePicker();
    }

    @Override
    public void showDutyStaff(List data,
                              boolean hasPermission) {
        // Stored whether or not it has entries, so initDatePicker can run with an empty staff
        // list.
        staffInfos = data;
        // 加载人员
        if (data != null && data.size() > 0) {
            showStaffLegend(mLayoutUserNames, data);
        }
        // 加载排班数据
        initDatePicker();
    }

    @OnClick({
            R.id.icon_back,
            R.id.tv_dept_org,
            R.id.tv_month,
            R.id.itv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                activity.onBackPressed();
                break;
            case R.id.itv_more: // 更多操作
                ((SchedulePreviewPresenter) presenter).loadStaffDuty(0L, -1);
                break;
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

    @Override
    public void onYearChanged() {
        // All four change callbacks do the same full reload through the presenter.
        reload();
    }

    @Override
    public void onUidChanged() {
        reload();
    }

    @Override
    public void onDeptChanged() {
        reload();
    }

    @Override
    public void onTypeChanged() {
        reload();
    }

    @Override
    public void loadStaffDuty(int year, int month, long date, int type, int uid) {
        // Packs the five values into a new edit screen; none of them is checked here.
        EditScheduleDelegate delegate = EditScheduleDelegate
                .newInstance(year,
                        month,
                        date,
                        type,
                        uid);
        // Pushes the edit screen through the parent delegate, so it opens on top of the container,
        // not inside this fragment.
        getParentDelegate().getSupportDelegate().start(delegate);
    }

    @Override
    protected void reload() {
        ((SchedulePreviewPresenter) presenter).reloadSchedule();
    }

    protected SchedulePreviewPresenter initContactPicker() {
        return new SchedulePreviewPresenter(getContext());
    }

    /**
     * 设置滚动布局器
     *
     * @param recyclerView {@link RecyclerView}
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        // 布局器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The list is placed inside a horizontal scroll view, and nested scrolling is switched off
        // for it.
        recyclerView.setNestedScrollingEnabled(false);
        // 分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        // The divider provider is given only a default size, with no per-position rules.
        itemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .build());
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 日期和人员都已加载后创建排班内容适配器
     */
    private void initDatePicker() {
        // Whichever data arrives second completes the pair; until then this returns and the grid
        // stays empty.
        if (dailyDuties == null || staffInfos == null) {
            return;
        }
        // Builds a new adapter each time either list changes once both exist; true makes the rows
        // clickable for editing.
        previewAdapter = new SchedulePreviewAdapter(dailyDuties, staffInfos, true);
        previewAdapter.setOnItemChildClickListener(this);
        mRcvContent.setAdapter(previewAdapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();
        // The tapped row's entity comes from the adapter data, and its date goes to the presenter.
        DeptDailyDutyEntity entity = (DeptDailyDutyEntity) adapter.getData().get(position);
        // A view with no id has getId() equal to View.NO_ID (-1), so id > 0 skips such views.
        if (entity != null && id > 0) {
            long date = entity.getDate();
            ((SchedulePreviewPresenter) presenter).loadStaffDuty(date, id);
        }
    }
}
