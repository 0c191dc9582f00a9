/*
 * Shows the shifts of one department, organization and shift type as a list grouped by level, and
 * lets the user add, open or delete shifts. The three ids come from the fragment arguments and are
 * reused for every load and for every editor it opens. Loading starts in onLazyInitView and runs
 * again when an editor opened with code 1113 returns -1. The presenter fills the adapter through
 * showShifts. A deletion is confirmed in a dialog and sent through the presenter, and the row is
 * removed through removeShift only after the server call succeeds.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.List;

public class ShiftsSettingDelegate extends BaseMvpDelegate<ShiftsSettingPresenter>
        implements ShiftsSettingContract.ShiftsSettingView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    private ShiftSettingAdapter adapter = null;
    private int deptId;
    private int orgId;
    private int shiftType;


    @Override
    protected ShiftsSettingPresenter createPresenter() {
        // Goes through newPresenter, so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0, so with no orgId argument the presenter leaves orgId out of
            // its requests.
            deptId = bundle.getInt("deptId");
            orgId  = bundle.getInt("orgId");
            shiftType = bundle.getInt("shiftType");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_shifts_setting;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        initRecyclerView();
    }

    @Override
    public void showDepartments(List<DepartmentEntity> departments) {
    }

    @Override
    public void onTitleMoreClick() {
        // Opens the editor in add mode with no shift. 1113 is the same code onFragmentResult checks
        // before reloading.
        getSupportDelegate().startForResult(ShiftEditDelegate.newInstance(ShiftEditDelegate.OPERATE_ADD, deptId, orgId, shiftType, null), 1113);
    }

    @Override
    public void showShifts(List<ShiftEntity> shifts) {
        // Results that arrive while the adapter does not exist are dropped.
        if (adapter != null) {
            adapter.setNewData(shifts);
        }
    }

    @Override
    public void removeShift(int position) {
        // The position is the adapter position captured when delete was tapped.
        if (adapter != null) {
            adapter.remove(position);
        }
    }

    protected ShiftsSettingPresenter newPresenter() {
        return new ShiftsSettingPresenter(getContext());

    }

    @Override
    public void onLazyInitView(Bundle data) {
        super.onLazyInitView(data);
        // The first load for this screen. Later loads come only from onFragmentResult.
        presenter.loadShifts(deptId,orgId,shiftType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The shift and the position are taken at tap time and later used by the confirm callback.
        ShiftEntity shift = (ShiftEntity) adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.icon_arrow) {
            // Opens the editor from the top delegate, passing the tapped shift in edit mode with
            // the same request code 1113 as the add path.
            getTopDelegate().getSupportDelegate().startForResult(ShiftEditDelegate.newInstance(ShiftEditDelegate.OPERATE_EDIT, deptId, orgId, shiftType, shift), 1113);
        }else if (id == R.id.tv_delete||id == R.id.ll_delete) {
            ConfirmDialog.create(getContext(),"删除班次","删除后数据不可恢复,请确认是否删除该班次？",true,
                    new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The presenter sends nothing for a shift id of 0 or below, so in that case
                    // the row stays.
                    presenter.deleteShift(shift.getId(), position);
                }
            }).show();
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        // Starts with no data and mode 2, so delete areas show from the beginning. showShifts
        // supplies the rows later.
        adapter = new ShiftSettingAdapter(null,2);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .build());
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a -1 result for request 1113 reloads the list. Other results leave it as it is.
        if (resultCode == -1) {
            if(requestCode == 1113){
                presenter.loadShifts(deptId,orgId,shiftType);
            }
        }
    }
}
