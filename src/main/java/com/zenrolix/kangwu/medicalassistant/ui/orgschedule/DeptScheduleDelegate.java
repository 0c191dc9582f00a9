/*
 * Runs a department schedule screen on top of an MVP presenter and leaves the actual reload, and
 * the visibility and name hooks, to subclasses. initWidgets hides the filter views, builds the
 * contact and month pickers, and sets the presenter's query to the current month and the logged-in
 * user. It also registers a receiver for schedule-update broadcasts, which onDestroy removes.
 * After lazy init it asks the presenter for local departments; the presenter then calls back
 * through the view methods, which build the department/organization picker, choose the duty type
 * and staff member, and pass choices to the presenter. Each presenter change callback, and each
 * update broadcast after a short delay, ends in reload.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.data.PieEntry;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.Selectable;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.schedulequeries.ShiftTimePopup;
import com.zenrolix.kangwu.medicalassistant.widget.BaseContactBinder;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.picker.YearMonthPickerDialog;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DeptScheduleDelegate，科室排版班表
 */

public abstract class DeptScheduleDelegate<T extends OrgSchedulePresenter> extends BaseMvpDelegate<T> implements
        OrgScheduleView, ItemSelectListener<OptionEntity> {

    @BindView(R.id.tv_month) TextView mTvMonth = null;
    @BindView(R.id.tv_dept_org) protected TextView mTvDeptOrg = null;

    private DeptOrgPickerDialog deptOrgPicker = null;
    private YearMonthPickerDialog datePicker = null;
    private ContactPickerDialog<DutyStaffInfoEntity> contactPicker = null;
    private ShiftTimePopup scheduleQuery = null;

    private AttrOptionAdapter optionAdapter = null;
    private MultiItemPopup<OptionEntity> optionPicker = null;
    /**
     * Preselected department and organization ids handed to the picker dialog; -1 means none,
     * since the dialog only searches for ids above 0.
     */
    protected int deptIndex = -1;
    protected int orgIndex = -1;
    /**
     * Staff id to reselect when the staff list arrives; values of 0 or below select the first
     * entry instead.
     */
    protected int staffId = -1;

    /**
     * Set by initWidgets so that onLazyInitView only loads data once the widgets exist.
     */
    protected boolean initialized = false;

    @Override
    public void initWidgets(Bundle rootBundle, View rootView) {
        setViewVisibility(View.GONE);

        initialized = true;

        initContactPicker();
        initDatePicker();
        scheduleQuery = new ShiftTimePopup(this);

        loadCurrentMonth();

        updateReceiver = new ScheduleUpdateReceiver();
        registerUpdateReceiver(updateReceiver);
    }

    @Override
    public void onLazyInitView(Bundle stateBundle) {
        super.onLazyInitView(stateBundle);

        if (initialized) {
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterUpdateReceiver(updateReceiver);
    }

    protected void loadData() {
        presenter.loadLocalDepartments();
    }

    protected abstract void reload();

    /**
     * The month from DateUtils goes to the presenter unchanged but to the label plus one. This
     * matches applyMonth, which displays a month as given and passes the presenter one less.
     * Without a logged-in user, uid and type stay -1.
     */
    public void loadCurrentMonth() {
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        int uid = -1;
        int type = -1;

        if (AccountManager.isLoggedIn()) {
            DUser user = AccountManager.getCurrentUser();
            uid = (int) user.getId();
            type = user.getSubType();
        }

        showMonth(year, month + 1);

        presenter.setQueryParams(-1, -1, year, month, uid, type);
    }

    protected void setSelectedName(String name) {
    }

    protected void setViewVisibility(int visibility) {
    }

    /**
     * Picks which staff member is selected and fills the contact picker. With includeAll, an entry
     * labelled 所有 is put at the front of the caller's own list, so it becomes the fallback when
     * staffId is not found. The chosen entry's name goes to setSelectedName and its id to the
     * presenter; a null list does nothing.
     */
    @Override
    public void showDutyStaff(List<DutyStaffInfoEntity> staff, boolean includeAll) {
        if (staff != null) {
            if (includeAll) {
                staff.add(0, new DutyStaffInfoEntity(0, -1, "所有"));
            }

            Selectable selectable = null;

            if (staffId > 0) {
                selectable = findStaffById(staff, staffId);
            }

            if (selectable == null && staff.size() > 0) {
                selectable = staff.get(0);
            }

            if (selectable != null) {
                setSelectedName(selectable.getName());
                presenter.setStaffUid(selectable.getId());
            }

            if (contactPicker != null) {
                contactPicker.setItems(staff);
            }
        }
    }

    private Selectable findStaffById(List<DutyStaffInfoEntity> staffList, int id) {
        for (DutyStaffInfoEntity staff : staffList) {
            if (staff.getId() == id) {
                return staff;
            }
        }

        return null;
    }

    @Override
    public void showDeptDuty(List<DeptDailyDutyEntity> userDutyData) {
        // do nothing
    }

    @Override
    public void showUserDuty(List<UserDutyEntity> duties) {
        // do nothing
    }

    /**
     * Checks the option whose value equals the logged-in user's sub type, or else the first
     * option, and sends that value to the presenter as the duty type. With no logged-in user
     * nothing is checked and the type stays -1. isAll shows the filter views, builds the option
     * picker and loads departments through loadDepartments. Otherwise the views show only when
     * there is more than one option, and local departments are loaded.
     */
    @Override
    public void showTechOptions(List<OptionEntity> options, boolean isAll) {
        int type = -1;

        if (AccountManager.isLoggedIn()) {
            type = AccountManager.getCurrentUser().getSubType();

            if (options != null && options.size() > 0) {
                boolean hasChecked = false;

                for (OptionEntity option : options) {
                    if (option.getValue() == type) {
                        hasChecked = true;
                        option.setChecked(true);
                        break;
                    }
                }

                if (!hasChecked) {
                    options.get(0).setChecked(true);
                    type = options.get(0).getValue();
                }
            }
        }

        presenter.setDutyType(type);

        if (isAll) {
            setViewVisibility(View.VISIBLE);
            presenter.loadDepartments();
            initOptionPicker(options);
        } else {
            if (options.size() > 1) {
                setViewVisibility(View.VISIBLE);
                initOptionPicker(options);
            } else {
                setViewVisibility(View.GONE);
            }

            presenter.loadLocalDepartments();
        }
    }

    /**
     * Flattens the shift details into one list of times, naming each time after its shift type,
     * and shows them in the popup; null entries are skipped and empty input shows nothing.
     */
    @Override
    public void showShiftDetails(List<ShiftDetailInfoEntity> details) {
        if (details == null || details.size() <= 0) return;

        List<ShiftTimeEntity> list = new ArrayList<>();

        for (ShiftDetailInfoEntity dtl : details) {
            if (dtl == null || dtl.getEntity() == null || dtl.getTimes() == null) continue;

            String typeName = dtl.getEntity().getName();

            for (ShiftTimeEntity st : dtl.getTimes()) {
                st.setName(typeName);
                list.add(st);
            }
        }

        scheduleQuery.show(list);
    }

    @Override
    public void showDepartments(List<DepartmentEntity> deptList) {
        // The department picker is only built, and so can only be shown, once a non-empty list
        // arrives.
        if (deptList != null && deptList.size() > 0) {
            showUserDuties(deptList);
        }
    }

    @Override
    public void showPie(List<PieEntry> entries) {}

    @Override
    public void onItemSelected(OptionEntity item) {
        // Keeps a single checked option: an already checked item is ignored; otherwise the
        // presenter clears the checks first and only this item is checked before the duty type
        // changes.
        if (item != null && !item.isChecked()) {
            presenter.clearTechChecks();
            item.setChecked(true);
            optionAdapter.notifyDataSetChanged();
            presenter.setDutyType(item.getValue());
        }
    }

    @Override
    public void onYearChanged() {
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

    /**
     * Reached from the contact picker callback; applySelection shows the name and hands the id to
     * the presenter, and it ignores null.
     */
    protected void onItemSelected(Selectable selectable) {
        applySelection(selectable);
    }

    protected void applySelection(Selectable selectable) {
        if (selectable != null) {
            setSelectedName(selectable.getName());
            presenter.setStaffUid(selectable.getId());
        }
    }

    protected void onMonthSelected(int year, int month) {
        applyMonth(year, month);
    }

    /**
     * The label shows the month as given, so 3 becomes "-03", while the presenter receives 2.
     */
    protected void applyMonth(int year, int month) {
        showMonth(year, month);
        // 月份从0开始
        presenter.setYearMonth(year, month - 1);
    }

    /**
     * Reached through the department/organization picker's binder; updates the label first, then
     * the presenter.
     */
    protected void onDeptOrgSelected(int deptId, String deptName, int orgId, String orgName) {
        showDeptOrg(deptName, orgName);
        presenter.setDeptAndOrg(deptId, orgId);
    }

    protected void showDeptOrg(String deptName, String orgName) {
        // The two names are joined through the format string only when both are non-empty;
        // otherwise the label shows the department name alone.
        if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(orgName)) {
            deptName = String.format(getString(R.string.format_dept_org), deptName, orgName);
        }

        if (mTvDeptOrg != null) {
            mTvDeptOrg.setText(deptName);
        }
    }

    protected void showMonth(int year, int month) {
        // Single-digit months get a leading zero, so 3 becomes "03"; 10 and above are printed as
        // they are.
        mTvMonth.setText(new StringBuilder()
                .append(year).append("-")
                .append(month > 9? month : "0" + month)
                .toString());
    }

    protected void showDeptOrgPicker() {
        // The show methods do nothing until their picker exists: the department picker needs
        // showDepartments first and the option picker needs showTechOptions.
        if (deptOrgPicker != null) {
            deptOrgPicker.show();
        }
    }

    protected void showDatePicker() {
        if (datePicker != null) {
            datePicker.show();
        }
    }

    protected void showContactPicker() {
        if (contactPicker != null) {
            contactPicker.show();
        }
    }

    protected void showOptionPicker(View v) {
        if (optionPicker != null) {
            optionPicker.show(v);
        }
    }

    private void initContactPicker() {
        contactPicker = ContactPickerDialog.create(getContext())
                .setCallback(new ContactPickerDialog.Callback() {
                    @Override
                    public void onSelected(Selectable selectable) {
                        onItemSelected(selectable);
                    }
                });
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // 月份从0开始
        int month = calendar.get(Calendar.MONTH);

        // The month listener goes through onMonthSelected, so subclasses can intercept picked
        // months before applyMonth.
        datePicker = new YearMonthPickerDialog.YearMonthPickerBuilder(getContext())
                .setOnYearMonthSelectedListener(new YearMonthPickerDialog.OnYearMonthSelectedListener() {
                    @Override
                    public void onYearMonthSelected(int year, int month) {
                        onMonthSelected(year, month);
                    }
                })
                .setYear(year)
                .setMonth(month)
                .create();
    }

    private void showUserDuties(List<DepartmentEntity> deptList) {
        // Each department list builds a new dialog that replaces the previous one and preselects
        // deptIndex and orgIndex; the binder's bindDetails hook forwards the chosen ids and names
        // to onDeptOrgSelected.
        deptOrgPicker = new DeptOrgPickerDialog(getContext(), deptList, deptIndex, orgIndex,
                new BaseContactBinder(getContext(), null) {
                    @Override
                    protected void bindDetails(int deptId, String deptName, int orgId, String orgName) {
                        onDeptOrgSelected(deptId, deptName, orgId, orgName);
                    }
                });
    }

    /**
     * Created and registered in initWidgets and unregistered in onDestroy; it stays null if
     * initWidgets never ran, and both helpers skip null.
     */
    private DeptScheduleDelegate<T>.ScheduleUpdateReceiver updateReceiver = null;

    private class ScheduleUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onScheduleUpdated(context, intent);
        }
    }

    protected void onScheduleUpdated(Context context, Intent intent) {
        // The reload runs 500 ms after the broadcast, posted on the looper of the thread that
        // handles it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 500);
    }

    private void registerUpdateReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter("com.zenrolix.kangwu.medicalassistant.deptschedule.update");
            getContext().registerReceiver(receiver, filter);
        }
    }

    private void unregisterUpdateReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    private void initOptionPicker(List<OptionEntity> options) {
        // The adapter holds the same option objects whose checked flags onItemSelected changes.
        optionAdapter = new AttrOptionAdapter(options);
        optionPicker = new MultiItemPopup<>(getActivity(), optionAdapter, this);
    }

    /**
     * Rebuilds the legend: old views are removed, and each staff member gets an 80 dp centred name
     * cell coloured from its colour string, followed by a 0.5 dp gray divider. A null or empty
     * list leaves the legend empty; a null legend is left alone.
     */
    protected void showStaffLegend(ViewGroup legend, List<DutyStaffInfoEntity> list) {
        if (legend == null) return;

        legend.removeAllViews();

        if (list == null || list.size() <= 0) return;

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(),80), ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(), 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);

        int count = list.size();

        int defColor = getResources().getColor(R.color.black);

        for (int i=0; i<count; i++) {
            DutyStaffInfoEntity staff = list.get(i);

            String name = staff.getName();

            TextView text = new TextView(getContext());
            text.setTextColor(parseColor(staff.getColor(), defColor));
            text.setTextSize(12f);
            text.setGravity(Gravity.CENTER);
            text.setText(name);
            legend.addView(text, lp1);

            View vLine = new View(getContext());
            vLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
            legend.addView(vLine, lp2);
        }
    }

    /**
     * A non-empty colour gets a "#" prefix when it has 6 or 8 characters and no "#", so "FF0000"
     * becomes "#FF0000". A value of 7 or 9 characters is parsed as it is. Other lengths, such as
     * "#FFF", become black "#000000". An empty or null value returns defColor.
     */
    private int parseColor(String color, int defColor) {
        if (!TextUtils.isEmpty(color)) {
            if (color.charAt(0) != '#' &&
                    (color.length() == 6 || color.length() == 8)) {
                color = "#" + color;
            } else if (color.length() != 7 && color.length() != 9) {
                color = "#000000";
            }

            defColor = Color.parseColor(color);
        }

        return defColor;
    }
}
