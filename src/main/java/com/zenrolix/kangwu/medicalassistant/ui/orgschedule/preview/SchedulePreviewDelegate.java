/*
 * Shows a department's duty schedule as a preview screen, with a date column, a staff legend and a
 * grid of shifts. The presenter pushes data in through showDeptDuty and showDutyStaff; each stores
 * its list and calls refreshContent, which builds a new grid adapter from both lists. Tapping a
 * staff cell in the grid looks up that staff member's shifts for the day and asks the presenter
 * for their details. Header taps go to back, the department and organisation picker, the month
 * picker or the options menu.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDayShiftEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgSchedulePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.widgets.SyncHorizontalScrollView;

import java.util.List;

/**
 * 科室排班预览
 */
public class SchedulePreviewDelegate extends DeptScheduleDelegate<OrgSchedulePresenter> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.hsv_name)
    SyncHorizontalScrollView mHsvUserName;
    @BindView(R.id.hsv_content)
    SyncHorizontalScrollView mHsvContent;
    @BindView(R.id.rec_content)
    RecyclerView mRcvContent;
    @BindView(R.id.rec_date)
    RecyclerView mRcvDate;
    @BindView(R.id.ll_staff_name)
    LinearLayout mLayoutUserNames;
    @BindView(R.id.itv_more)
    IconTextView mTvMore;
    // 排班数据
    private SchedulePreviewAdapter contentAdapter = null;
    private SchedulePreviewDateListAdapter dateAdapter = null;
    private List<DeptDailyDutyEntity> dates = null;
    private List<DutyStaffInfoEntity> staffs = null;

    /**
     * Builds a fresh presenter through createPresenter.
     */
    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_preview;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        // The content list gets only its layout and divider here; refreshContent attaches an
        // adapter to it later.
        initRecycler(mRcvContent);

        // The date list starts with no data and is filled by showDeptDuty. The content adapter is
        // not created here; refreshContent builds it once data arrives.
        dateAdapter = new SchedulePreviewDateListAdapter(null);

        initRecycler(mRcvDate);
        mRcvDate.setAdapter(dateAdapter);

        // The two scroll views are linked both ways, so the staff names and the grid each get the
        // other as their partner.
        mHsvUserName.setScrollView(mHsvContent);
        mHsvContent.setScrollView(mHsvUserName);
    }

    protected OrgSchedulePresenter createPresenter() {
        return new OrgSchedulePresenter<>(getContext());
    }

    @Override
    protected void loadData() {
        ((OrgSchedulePresenter) presenter).loadTechOptions();
    }

    @Override
    public void showDeptDuty(List<DeptDailyDutyEntity> dates) {
        // The dates are kept even when the date adapter is not yet created, because refreshContent
        // reads this field.
        this.dates = dates;
        //联动
        if (dateAdapter != null) {
            dateAdapter.replaceData(dates);
        }
        refreshContent();
    }

    /**
     * Sets up a vertical list with nested scrolling turned off, so it moves with the enclosing
     * scroll container, and adds default-size dividers.
     */
    private void initRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .build());
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * A new adapter is built on every call instead of updating the old one. Either list may still
     * be null, for example when dates arrive before staff.
     */
    private void refreshContent() {
        contentAdapter = new SchedulePreviewAdapter(dates, staffs, false);
        contentAdapter.setOnItemChildClickListener(this);
        mRcvContent.setAdapter(contentAdapter);
    }

    @Override
    public void showDutyStaff(List<DutyStaffInfoEntity> staffs, boolean refreshRequired) {
        this.staffs = staffs;
        // The legend is drawn into the name column before the grid is rebuilt with the new staff
        // list.
        showStaffLegend(mLayoutUserNames, staffs);
        refreshContent();
    }

    @Override
    protected void setViewVisibility(int visibility) {
        mTvMore.setVisibility(visibility);
    }

    @OnClick({R.id.icon_back, R.id.tv_dept_org, R.id.tv_month, R.id.itv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                activity.onBackPressed();
                break;
            case R.id.tv_dept_org:
                showDeptOrgPicker();
                break;
            case R.id.tv_month:
                showDatePicker();
                break;
            case R.id.itv_more:
                showOptionPicker(mTvMore);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        DeptDailyDutyEntity entity = (DeptDailyDutyEntity) adapter.getData().get(position);
        if (entity != null) {
            List<StaffDayShiftEntity> shiftList = entity.getStaffShifts();
            if (shiftList != null && shiftList.size() > 0) {
                for (StaffDayShiftEntity shiftEntity : shiftList) {
                    if (id == shiftEntity.getUserId()) {//同一个点击处的ID进行匹配
                        ((OrgSchedulePresenter) presenter).loadShiftDetails(shiftEntity.getShiftIds());
                    }
                }
            }
        }

    }

    @Override
    protected void reload() {
        ((OrgSchedulePresenter) presenter).loadSchedule();
    }
}
