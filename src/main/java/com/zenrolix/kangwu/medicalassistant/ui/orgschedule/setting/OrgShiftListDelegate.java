/*
 * Shows the shift list for one department and org, and lets the user pick the department, toggle
 * edit mode, and add, edit or delete shifts. Every load goes through
 * ShiftsSettingPresenter.loadShifts with the deptId, orgId and subType fields, which the
 * department picker and the logged-in account fill in. onLazyInitView loads the departments, and a
 * non-empty list builds the picker; it also loads the shifts once. Later reloads come from
 * pull-to-refresh, a new picker selection or an EventBus YearMonth event. A delete is confirmed
 * here and sent to the presenter with the shift id and list position.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptOrgPickerDialog;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.event.YearMonth;
import com.zenrolix.kangwu.medicalassistant.widget.BaseContactBinder;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班次设置
 */

public class OrgShiftListDelegate extends BaseMvpDelegate implements
        BaseQuickAdapter.OnItemChildClickListener, ShiftsSettingContract.ShiftsSettingView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout = null;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    @BindView(R.id.tv_dept_org)
    TextView mTvDeptOrg = null;

    @BindView(R.id.itv_edit)
    IconTextView mItvEditOrSave = null;

    /**
     * Stays null until showDepartments gets a non-empty list, so a tap on the department label
     * before then does nothing.
     */
    private DeptOrgPickerDialog deptDialog = null;

    /**
     * deptId and orgId start at 0 and change only when the picker binds a selection; every
     * loadShifts call passes the current pair.
     */
    private int deptId;
    private int orgId;
    /**
     * Read from the logged-in user in initWidgets; stays 0 when no one is logged in.
     */
    private int subType;

    private ShiftSettingAdapter adapter = null;

    /**
     * True from initWidgets until onLazyInitView. While it is true, a picker binding only records
     * the ids and does not load, since onLazyInitView issues its own load right after.
     */
    protected boolean initializing = false;

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_org_shift_list;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View root) {
        // setupRecyclerView runs first so that adapter exists before showShifts or onMessageEvent
        // can write to it.
        setupRecyclerView();
        setupRefresh();
        initializing = true;
        if (AccountManager.isLogin()) {
            subType = AccountManager.getCurrentUser().getSubType();
        }
        ((ShiftsSettingPresenter) presenter).register(this);
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);

        // editMode is the field declared at the bottom of the class. Its initializer has already
        // run, so the adapter starts in mode 1.
        adapter = new ShiftSettingAdapter(null, editMode);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .build());
        mRecyclerView.addItemDecoration(decoration);
    }

    private void setupRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the data arrives; the reload then
                // uses the current dept, org and subType.
                mSwipeRefreshLayout.setRefreshing(false);
                ((ShiftsSettingPresenter) OrgShiftListDelegate.this.presenter).loadShifts(deptId, orgId, subType);
            }
        });
    }

    protected ShiftsSettingPresenter createPresenter() {
        return new ShiftsSettingPresenter(getContext());
    }

    @Override
    public void showDepartments(List<DepartmentEntity> deptList) {
        // A null or empty list leaves deptDialog unset, and the label tap stays inert.
        if (deptList != null && deptList.size() > 0) {
            showDeptPicker(deptList);
        }
    }

    @Override
    public void onDestroyView() {
        ((ShiftsSettingPresenter) presenter).unregister(this);
        // Unregisters first, mirroring the register call in initWidgets, before the view is torn
        // down.
        super.onDestroyView();
    }

    /**
     * 接收eventbus数据
     * year=302时按month中的班次id移除对应班次，其他事件重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YearMonth ym) {
        // The row is found by shift id, not by position. For example, ids [5, 8, 9] with month 8
        // remove position 1, while an id not in the list removes nothing.
        if (ym.getYear() == 302) {
            if (adapter != null) {
                int shiftId = ym.getMonth();
                List<ShiftEntity> shiftList = adapter.getData();
                int position = -1;
                for (int i = 0; i < shiftList.size(); i++) {
                    if (shiftList.get(i).getId() == shiftId) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    adapter.remove(position);
                }
            }
        } else {
            //重新加载数据
            ((ShiftsSettingPresenter) presenter).loadShifts(deptId, orgId, subType);
        }
    }

    /**
     * 部门科室选择对话框
     */
    private void showDeptPicker(List<DepartmentEntity> deptList) {
        // Each call builds a fresh dialog; the binder, given mTvDeptOrg, reports each chosen pair
        // through onIdsBound.
        deptDialog = new DeptOrgPickerDialog(getContext(), deptList,
                new BaseContactBinder(getContext(), mTvDeptOrg) {
                    @Override
                    protected void onIdsBound(int deptId, int orgId) {
                        OrgShiftListDelegate.this.deptId = deptId;
                        OrgShiftListDelegate.this.orgId = orgId;
                        if (!initializing) {
                            ((ShiftsSettingPresenter) OrgShiftListDelegate.this.presenter).loadShifts(
                                    OrgShiftListDelegate.this.deptId,
                                    OrgShiftListDelegate.this.orgId,
                                    subType);
                        }
                    }
                });
    }

    @OnClick({R.id.icon_back, R.id.tv_dept_org, R.id.itv_edit, R.id.itv_plus})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                activity.onBackPressed();
                break;

            case R.id.tv_dept_org:
                showDeptDialog();
                break;

            case R.id.itv_edit:
                // editMode alternates between 1 and 2: mode 1 shows the edit icon and mode 2 the
                // save icon, and the adapter is given the new mode.
                if (editMode == 1) {
                    editMode = 2;
                    mItvEditOrSave.setText(R.string.icon_save);
                } else {
                    editMode = 1;
                    mItvEditOrSave.setText(R.string.icon_edit);
                }
                if (adapter != null) {
                    adapter.setMode(editMode);
                }
                break;

            case R.id.itv_plus:
                // Passes a null shift, so the editor starts in add mode with a new ShiftEntity of
                // its own.
                getTopDelegate().getSupportDelegate().start(
                        ShiftEditDelegate.newInstance(ShiftEditDelegate.OPERATE_ADD,
                                deptId, orgId, subType, null));
                break;
        }
    }

    private void showDeptDialog() {
        if (deptDialog != null) {
            deptDialog.show();
        }
    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        // Clears initializing before loading, so later picker selections trigger their own
        // reloads. The shift load runs even when no one is logged in, with deptId and orgId still
        // 0 unless a picker has already bound.
        initializing = false;
        if (AccountManager.isLogin()) {
            ((ShiftsSettingPresenter) presenter).loadDepartments();
        }
        ((ShiftsSettingPresenter) presenter).loadShifts(deptId, orgId, subType);
    }

    /**
     * index is the list position that was handed to deleteShift. The row is already gone: the
     * YearMonth(302) event, posted just before, removed it by id.
     */
    @Override
    public void removeShift(int index) {
    }

    @Override
    public void showShifts(List<ShiftEntity> shiftEntityList) {
        if (adapter != null) {
            // setNewData replaces the whole list with the presenter's result.
            adapter.setNewData(shiftEntityList);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The shift and position are captured at tap time, and the confirm callback later uses
        // both values as captured.
        final ShiftEntity shift = (ShiftEntity) adapter.getData().get(position);
        switch (view.getId()) {
            // Opens the editor in edit mode on this shift, with the same dept, org and subType.
            case R.id.icon_arrow:
                getTopDelegate().getSupportDelegate().start(
                        ShiftEditDelegate.newInstance(ShiftEditDelegate.OPERATE_EDIT,
                                deptId, orgId, subType, shift));
                break;

            case R.id.iv_delete:
            // The icon and its container both open the same confirmation.
            case R.id.ll_delete:
                ConfirmDialog.create(getContext(),
                        "删除班次",
                        "删除后数据不可恢复,请确认是否删除该班次？",
                        true,
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ((ShiftsSettingPresenter) OrgShiftListDelegate.this.presenter)
                                        .deleteShift(shift.getId(), position);
                            }
                        }).show();
                break;
        }
    }

    /**
     * Although declared last, this is initialized with the other field initializers, before
     * initWidgets reads it.
     */
    private int editMode = 1;
}
