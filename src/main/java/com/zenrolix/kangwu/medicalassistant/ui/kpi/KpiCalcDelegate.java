/*
 * Form for running a KPI calculation. The user sets a total amount in an editor screen that
 * returns through request code 1004, picks begin and end dates, toggles departments in a
 * two-column checkable grid, and chooses a mode with radio buttons. onLazyInitView asks the
 * KpiCalcPresenter to load data, which is shown through showDepartments and showProfession. The
 * confirm button runs submitCalc, which passes the form to calculateKpi, and showKpiInfo opens the
 * result. A toolbar popup leads to the history list and the rule description.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.ProfessionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting.OrgShiftListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.staffmanage.StaffSortingDelegate;
import com.zenrolix.kangwu.ui.adapter.CheckOptionAdapter;
import com.zenrolix.kangwu.ui.e.Popup;
import com.zenrolix.kangwu.ui.picker.DatePickerDialog;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileItemEditorDelegate;

import java.util.Calendar;
import java.util.List;

public class KpiCalcDelegate extends BaseMvpDelegate implements KpiCalcContract.KpiCalcView {
    @BindView(R.id.rv_department)
    RecyclerView mRvDept = null;
    @BindView(R.id.tv_total_value)
    TextView mTvTotalValue = null;

    @BindView(R.id.tv_begin_date_value)
    TextView mTvBeginDate = null;
    @BindView(R.id.tv_end_date_value)
    TextView mTvEndDate = null;

    @BindView(R.id.rb_shift_count)
    RadioButton mRbShiftCount = null;

    @BindView(R.id.rb_shift_times)
    RadioButton mRbShiftTimes = null;

    @BindView(R.id.tv_calc_profession)
    TextView mTvProfession = null;

    /**
     * Built once in initWidgets; showPopup does nothing while it is still null.
     */
    private Popup popupHelper = null;

    @Override
    protected BasePresenter createPresenter() {
        // onLazyInitView and submitCalc cast the presenter to KpiCalcPresenter, so it must be that
        // type.
        return newPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_staff_performance;
    }

    @Override
    public void initWidgets(Bundle rootView, View view) {
        // The grid layout is set before any departments arrive, so showDepartments only has to
        // attach an adapter.
        setupLayoutManager(mRvDept);
        initPopup();
    }

    protected KpiCalcPresenter newPresenter() {
        return new KpiCalcPresenter(getContext());
    }

    @Override
    public void showProfession(ProfessionEntity entity) {
        if (entity != null) {
            mTvProfession.setText(entity.getName());
        }
    }

    @Override
    public void showDepartments(List<TransferDeptEntity> data) {
        // A new adapter replaces the old one on each call; the check state lives in the
        // TransferDeptEntity objects themselves.
        CheckOptionAdapter adapter = new CheckOptionAdapter<TransferDeptEntity>(data, false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TransferDeptEntity entity = (TransferDeptEntity) adapter.getData().get(position);
                // Each tap flips the entity: a checked entity becomes UNCHECKED, and any entity
                // not reported as checked becomes CHECKED.
                if (entity.isChecked()) {
                    entity.setSelectionStatus(SelectionStatusEnum.UNCHECKED);
                } else {
                    entity.setSelectionStatus(SelectionStatusEnum.CHECKED);
                }
                // Rebinds only the tapped cell so that its check mark reflects the new status.
                adapter.notifyItemChanged(position);
            }
        });
        mRvDept.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        // Data is first requested when the screen is first shown lazily, not in initWidgets.
        super.onLazyInitView(bundle);
        ((KpiCalcPresenter) presenter).loadData();
    }

    /**
     * Every view inside a row maps to the same action, so a tap anywhere on the row works.
     */
    @OnClick({R.id.btn_confirm,
            R.id.rl_total, R.id.tv_total_title, R.id.itv_arrow_total, R.id.tv_total_value,
            R.id.rl_begin_date, R.id.tv_begin_date_title, R.id.itv_arrow_begin_date, R.id.tv_begin_date_value,
            R.id.rl_end_date, R.id.tv_end_date_title, R.id.itv_arrow_end_date, R.id.tv_end_date_value,
            R.id.rl_shift_modulus, R.id.tv_shift_modulus_title, R.id.itv_arrow_shift_modulus,
            R.id.rl_calc_staff, R.id.tv_calc_staff_title, R.id.itv_arrow_calc_staff})
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_confirm:
                submitCalc();
                break;

            case R.id.rl_total:
            case R.id.tv_total_title:
            case R.id.itv_arrow_total:
            case R.id.tv_total_value:
                // The editor opens with the current total and accepts only decimal numbers.
                ProfileItemEditorDelegate delegate = ProfileItemEditorDelegate.newInstance(
                        new ProfileEntity.Builder()
                                .setId(1)
                                .setTitle("总出勤系数额")
                                .setValue(mTvTotalValue.getText().toString())
                                .build(),
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                );
                // Request code 1004 must match the check in onFragmentResult.
                getSupportDelegate().startForResult(delegate, 1004);
                break;

            case R.id.rl_begin_date:
            case R.id.tv_begin_date_title:
            case R.id.itv_arrow_begin_date:
            case R.id.tv_begin_date_value:
                // The picker starts at today, and the chosen date is written as text, which
                // submitCalc later reads unchanged.
                showDatePicker(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        mTvBeginDate.setText(formatDate(year, month, day));
                    }
                });
                break;

            case R.id.rl_end_date:
            case R.id.tv_end_date_title:
            case R.id.itv_arrow_end_date:
            case R.id.tv_end_date_value:
                showDatePicker(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        mTvEndDate.setText(formatDate(year, month, day));
                    }
                });
                break;

            case R.id.rl_shift_modulus:
            case R.id.tv_shift_modulus_title:
            case R.id.itv_arrow_shift_modulus:
                getSupportDelegate().start(new OrgShiftListDelegate());
                break;

            case R.id.rl_calc_staff:
            case R.id.tv_calc_staff_title:
            case R.id.itv_arrow_calc_staff:
                getSupportDelegate().start(StaffSortingDelegate.newInstance(2));
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int destDelegateRequestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(destDelegateRequestCode, resultCode, bundle);

        if (resultCode == Activity.RESULT_OK && destDelegateRequestCode == 1004) {
            // Both a missing key and an empty string become "0.0", so the total field is never
            // left blank after a successful edit.
            String value = bundle.getString("edited_value", "0.0");
            value = TextUtils.isEmpty(value) ? "0.0" : value;
            mTvTotalValue.setText(value);
        }
    }

    @Override
    public void onTitleMoreClick() {
        super.onTitleMoreClick();
        // The popup drops down from the toolbar, aligned to its bottom right.
        showPopup(toolbar);
    }

    @Override
    public void showKpiInfo(KpiCalcParameter parameter) {
        if (parameter != null) {
            getSupportDelegate().start(KpiInfoDelegate.newInstance(parameter));
        }
    }

    private void setupLayoutManager(RecyclerView recyclerView) {
        // Departments are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void showDatePicker(DatePickerDialog.OnDateSelectedListener listener) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0 here.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        new DatePickerDialog.DatePickerBuilder(getContext())
                .setOnDateSelectedListener(listener)
                .setYear(year)
                .setMonth(month)
                .setDay(day)
                .create()
                .show();
    }

    private String formatDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        // Single-digit parts get a leading zero: year 2024, month 3, day 5 gives "2024-03-05",
        // while month 12 stays "12".
        sb.append(month > 9 ? month : ("0" + month));
        sb.append("-");
        sb.append(day > 9 ? day : "0" + day);
        return sb.toString();
    }

    private void initPopup() {
        popupHelper = new Popup.PopupWindowBuilder(getContext())
                .setContentView(R.layout.popup_staff_performance)
                .setAnimStyle(R.style.anim_panel_down_from_top)
                .setAlpha(125)
                .build();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.itv_history_record:
                        getSupportDelegate().start(new HistoryListDelegate());
                        break;

                    case R.id.itv_calc_details:
                        getSupportDelegate().start(new RuleDescDelegate());
                        break;

                    default:
                        break;
                }
                // The popup closes after any tap on its two items, including one that matches no
                // case.
                popupHelper.dismiss();
            }
        };
        popupHelper.findViewById(R.id.itv_history_record).setOnClickListener(clickListener);
        popupHelper.findViewById(R.id.itv_calc_details).setOnClickListener(clickListener);
    }

    private void showPopup(View anchor) {
        if (popupHelper != null) {
            popupHelper.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM | Gravity.RIGHT);
        }
    }

    private void submitCalc() {
        String amount = mTvTotalValue.getText().toString();
        // -1 is what the presenter receives when the text is empty or does not parse; for example,
        // "" gives -1 and "12.5" gives 12.5.
        float totalValue = -1;
        if (!TextUtils.isEmpty(amount)) {
            try {
                totalValue = Float.parseFloat(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The dates are sent as displayed strings, which are whatever the layout shows if no date
        // was picked.
        String beginDate = mTvBeginDate.getText().toString();

        String endDate = mTvEndDate.getText().toString();

        // 2: by shift count, 1: by shift times
        int calcMode = 2;

        // Mode 1 is chosen only when the shift-times button is checked and shift-count is not; any
        // other combination, including neither checked, keeps mode 2.
        if (!mRbShiftCount.isChecked() && mRbShiftTimes.isChecked()) {
            calcMode = 1;
        }

        ((KpiCalcPresenter) presenter).calculateKpi(totalValue, beginDate, endDate, calcMode);
    }
}
