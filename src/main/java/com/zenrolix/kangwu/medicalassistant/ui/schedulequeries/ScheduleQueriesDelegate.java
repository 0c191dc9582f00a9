/*
 * Shows who is on shift in one department at a chosen date and time. onCreate reads the department
 * id, name and query type from the arguments given to newInstance. initWidgets presets the date
 * and time to now, and onLazyInitView makes the first loadShifts call with a "yyyy-MM-dd HH:mm"
 * string. Later loads come from the query button, which the date and time pickers press after each
 * pick, and from the toolbar menu that switches the shift type. Results return through
 * showUserShifts and showShiftDetails.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserShiftEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.picker.DatePickerDialog;
import com.zenrolix.kangwu.ui.picker.TimePickerDialog;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleQueriesDelegate extends BaseMvpDelegate implements
        BaseQuickAdapter.OnItemChildClickListener, ScheduleContract.ScheduleView, ItemSelectListener<OptionEntity> {

    @BindView(R.id.tv_week)
    TextView mTvWeek = null;
    @BindView(R.id.tv_date)
    TextView mTvDate = null;
    @BindView(R.id.tv_time)
    TextView mTvTime = null;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.btn_query)
    Button mBtnQuery = null;

    private TimePickerDialog timePicker = null;
    private DatePickerDialog datePicker = null;

    /**
     * deptId and queryType come from the "id" and "type" arguments and stay 0 when no arguments
     * are given.
     */
    private int deptId;
    private String deptName;
    private int queryType;

    /**
     * queryDate uses the "yyyy-MM-dd" format and queryTime the "HH:mm" format. Every load joins
     * them with a single space, and no load is made while either one is empty.
     */
    private String queryDate = null;
    private String queryTime = null;

    private ShiftAdapter shiftAdapter;
    private ShiftTimePopup shiftTimeAdapter = null;

    private List<OptionEntity> options = null;
    /**
     * 属性设置列表适配器
     */
    private AttrOptionAdapter optionAdapter = null;
    /**
     * 设置列表展示对话框
     */
    private MultiItemPopup<OptionEntity> optionDialog = null;
    /**
     * The shift type sent with every loadShifts call. It starts at 1, initWidgets sets it to 1
     * again, and onItemSelected changes it to the chosen option's value.
     */
    private int shiftType = 1;

    public ScheduleQueriesDelegate() {

    }

    /**
     * The keys "id", "name" and "type" must match the ones onCreate reads.
     */
    public static ScheduleQueriesDelegate newInstance(int deptId, String deptName, int type) {
        ScheduleQueriesDelegate fragment = new ScheduleQueriesDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("id", deptId);
        bundle.putString("name", deptName);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            deptId = bundle.getInt("id");
            deptName = bundle.getString("name");
            queryType = bundle.getInt("type");
        }
    }

    protected SchedulePresenter buildPresenter() {
        return new SchedulePresenter(getContext());
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_queries;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        if (toolbar != null) {
            // The title comes from a format resource filled with the department name.
            String title = String.format(getString(R.string.schedule_queries_with_dept), deptName);
            toolbar.setTitle(title);
        }

        initRecyclerView();

        initOptions();

        // The full date is stored for the query, while the date text shows only month and day. The
        // time is stored and shown in the same form.
        queryDate = DateUtils.formatNow("yyyy-MM-dd");
        mTvDate.setText(DateUtils.formatNow("MM-dd"));
        queryTime = DateUtils.formatNow("HH:mm");
        mTvTime.setText(queryTime);
        mTvWeek.setText(DateUtils.getCurrentWeekdayName());

        shiftTimeAdapter = new ShiftTimePopup(this);

        shiftType = 1;
        // Must run after initOptions, because the popup needs optionAdapter.
        optionDialog = new MultiItemPopup<>(getActivity(), optionAdapter, this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize).build());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter starts empty and is filled only by showUserShifts.
        shiftAdapter = new ShiftAdapter(null);
        shiftAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(shiftAdapter);
    }

    @Override
    public void onLazyInitView(Bundle saveState) {
        super.onLazyInitView(saveState);
        // initWidgets sets both strings, so this first load normally runs. The check only guards
        // against empty values.
        if (!TextUtils.isEmpty(queryDate) && !TextUtils.isEmpty(queryTime)) {
            String date = queryDate + " " + queryTime;
            ((SchedulePresenter) presenter).loadShifts(deptId, queryType, date, shiftType);
        }
    }

    @Override
    public void showUserShifts(List<UserShiftEntity> data) {
        if (shiftAdapter != null) {
            // A null result becomes an empty list, so the old rows are cleared instead of being
            // left on screen.
            shiftAdapter.replaceData(data == null ? new ArrayList<UserShiftEntity>() : data);
        }
    }

    @OnClick({R.id.btn_query, R.id.tv_date, R.id.tv_time})
    void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_query) {
            // Sends the same request as onLazyInitView, using whatever date, time and shift type
            // are currently selected.
            if (!TextUtils.isEmpty(queryDate) && !TextUtils.isEmpty(queryTime)) {
                String date = queryDate + " " + queryTime;
                ((SchedulePresenter) presenter).loadShifts(deptId, queryType, date, shiftType);
            }
        } else if (id == R.id.tv_time) {
            showTimePicker();
        } else if (id == R.id.tv_date) {
            showDatePicker();
        }
    }

    private void showDatePicker() {
        // A new date dialog is built on every open and preset to today, so it does not remember
        // the last pick. The time picker, by contrast, is reused.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog.DatePickerBuilder(getContext())
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // The month delivered by the callback is treated as starting at 1. One is
                        // subtracted for getWeekdayName, while the text uses the month as is.
                        mTvWeek.setText(DateUtils.getWeekdayName(year, month - 1, day));
                        // Pads single-digit values with a leading zero, so month 3 and day 7 give
                        // "-03-07". The year is not padded.
                        queryDate = new StringBuilder().append(year).append("-")
                                .append(month > 9 ? month : "0" + month).append("-")
                                .append(day > 9 ? day : "0" + day).toString();
                        mTvDate.setText(new StringBuilder().append(month > 9 ? month : "0" + month).append("-")
                                .append(day > 9 ? day : "0" + day).toString());
                        // performClick runs the query branch of onButtonClick, so each pick
                        // reloads the list immediately.
                        mBtnQuery.performClick();
                    }
                })
                .setYear(year).setMonth(month).setDay(day)
                .create();
        datePicker.show();
    }

    private void showTimePicker() {
        // Built only on the first open and preset to that moment. Later opens reuse the same
        // dialog.
        if (timePicker == null) {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            timePicker = new TimePickerDialog.TimePickerBuilder(getContext())
                    .setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(int hour, int minute) {
                            // Pads single-digit values with a leading zero, so hour 9 and minute 5
                            // give "09:05".
                            queryTime = new StringBuilder().append(hour > 9 ? hour : "0" + hour).append(":")
                                    .append(minute > 9 ? minute : "0" + minute).toString();
                            mTvTime.setText(queryTime);
                            mBtnQuery.performClick();
                        }
                    })
                    .setHour(hour).setMinute(minute)
                    .create();
        }
        timePicker.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the rows are UserShiftEntity objects, as supplied through
        // showUserShifts.
        UserShiftEntity shiftEntity = (UserShiftEntity) adapter.getData().get(position);
        int id = view.getId();
        // The user name opens contact details for the shift's uid through the top delegate. Any
        // other child view reporting a click loads details for the shift's id instead.
        if (id == R.id.tv_user_name) {
            ContactDetailsDelegate delegate = ContactDetailsDelegate.newInstance(shiftEntity.getUid(), null, 2, null);
            getTopDelegate().getSupportDelegate().start(delegate);
        } else {
            ((SchedulePresenter) presenter).loadShiftDetails(shiftEntity.getId());
        }
    }

    @Override
    public void showShiftDetails(List<ShiftDetailInfoEntity> data) {
        // Flattens each detail's times into one list and stamps each time with its parent's name.
        // Details with null parts are skipped, and a null or empty list shows no popup.
        if (data != null && data.size() > 0) {
            List<ShiftTimeEntity> times = new ArrayList<>();
            for (ShiftDetailInfoEntity entity : data) {
                if (entity != null && entity.getEntity() != null && entity.getTimes() != null) {
                    String name = entity.getEntity().getName();
                    for (ShiftTimeEntity time : entity.getTimes()) {
                        time.setName(name);
                        times.add(time);
                    }
                }
            }
            shiftTimeAdapter.show(times);
        }
    }

    private void initOptions() {
        options = new ArrayList<>(2);
        OptionEntity optionEntity = new OptionEntity(1, getString(R.string.doctor_shift), 1, null, 2);
        optionEntity.setChecked(true);
        OptionEntity optionEntity2 = new OptionEntity(2, getString(R.string.nurse_shift), 2, null, 2);
        options.add(optionEntity);
        options.add(optionEntity2);
        optionAdapter = new AttrOptionAdapter(options);
    }

    @Override
    public void onTitleMoreClick() {
        optionAdapter.notifyDataSetChanged();
        optionDialog.show(toolbar);
    }

    @Override
    public void onItemSelected(OptionEntity data) {
        // Tapping the option that is already checked does nothing. Otherwise exactly one option
        // ends up checked, its value becomes shiftType, and the list reloads at once when both
        // date and time are set.
        if (data != null && !data.isChecked()) {
            for (OptionEntity entity : options) {
                if (entity.isChecked()) {
                    entity.setChecked(false);
                }
            }
            data.setChecked(true);
            shiftType = data.getValue();
            if (!TextUtils.isEmpty(queryDate) && !TextUtils.isEmpty(queryTime)) {
                String date = queryDate + " " + queryTime;
                ((SchedulePresenter) presenter).loadShifts(deptId, queryType, date, shiftType);
            }
        }
    }
}
