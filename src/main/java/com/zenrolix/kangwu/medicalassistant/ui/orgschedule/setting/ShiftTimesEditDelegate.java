/*
 * Lets the user edit one shift's duty times and returns the changes instead of saving them. The
 * shift comes in through the fragment arguments, and its time list backs a
 * ShiftTimeSettingAdapter. Adding a time through the time-range dialog, or deleting a row, updates
 * both the shift and a ShiftTimeOperation. The title's more action sends that operation back as a
 * fragment result with code -1 and closes the screen.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class ShiftTimesEditDelegate extends KangwuDelegate implements BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.tv_added_time)
    TextView mTvAddedTime = null;
    /**
     * Read in onCreate. initWidgets and the dialog listener use it and assume it is not null.
     */
    private ShiftEntity shift = null;
    private ShiftTimeSettingAdapter adapter = null;
    private TimeRangeDialog timeDialog = null;

    /**
     * The shift goes under "shift_times_list", the same key onCreate reads back.
     */
    public static  ShiftTimesEditDelegate newInstance(ShiftEntity shift) {

        Bundle args = new Bundle();
        args.putSerializable("shift_times_list",shift);
        ShiftTimesEditDelegate delegate = new ShiftTimesEditDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            shift = (ShiftEntity) getArguments().getSerializable("shift_times_list");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_shift_times_edit;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        initTimeList();
    }

    /**
     * Collects every add and deletion made on this screen. It is the only data returned to the
     * caller.
     */
    private ShiftTimeOperation timeOperation = new ShiftTimeOperation();

    @Override
    public void onTitleMoreClick() {
        // Returns only the collected changes, not the full time list. The caller reads them under
        // "shift_time_edit_result".
        Bundle bundle = new Bundle();
        bundle.putSerializable("shift_time_edit_result",timeOperation);
        setFragmentResult(-1,bundle);
        popFragment();
    }

    private void initTimeList() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        List<ShiftTimeEntity> times = shift.getDutyTimes();
        // A shift with no times is given a new empty list, stored back on the shift, so the
        // adapter shows a list that the shift owns.
        if (times == null) {
            times = new ArrayList<>();
            shift.setDutyTimes(times);
        }
        adapter = new ShiftTimeSettingAdapter(times);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter hides the field, which is why the removal below uses this.adapter.
        ShiftTimeEntity time = (ShiftTimeEntity) adapter.getData().get(position);
        if (view.getId() == R.id.tv_delete) {
            this.adapter.remove(position);
            // Only times with a positive id are reported as deletions. A time added on this screen
            // has id -1, so for it removeTime only withdraws the pending add. For example, adding
            // a time and then deleting it leaves it in neither list.
            if (time.getId() > 0) timeOperation.addDeletedId(time.getId());
            timeOperation.removeTime(time);
        }
    }


    @OnClick(R.id.tv_added_time)
    public void onViewClick(View view){
        showTimePicker();
    }

    private void showTimePicker() {
        // Built once and then reused, so later taps reopen the same dialog with the same listener.
        if (timeDialog == null) {
            timeDialog = new TimeRangeDialog.TimeRangeDialogBuilder(getContext())
                    .setOnTimeSetListener(new TimeRangeDialog.TimeRangeListener() {
                        @Override
                        public void onTimeSet(int startHour, int startMinute, int endHour, int endMinute) {
                            // An id of -1 marks a time that is not saved yet, and the delete
                            // handler depends on this.
                            ShiftTimeEntity entity = new ShiftTimeEntity(-1, startHour, startMinute, endHour, endMinute);
                            shift.addDutyTimes(entity);
                            timeOperation.addTime(entity);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    })
                    .create();
        }
        timeDialog.show();
    }
}
