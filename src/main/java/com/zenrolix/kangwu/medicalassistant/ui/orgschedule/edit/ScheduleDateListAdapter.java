/*
 * Lists the days of a schedule as rows, colours the one checked day and reports taps on other
 * days. All four item types map to the same row layout, so the multi-item base only needs each
 * type registered. A tap moves the checked flag from the row at selectedPosition to the tapped
 * row, redraws both rows and passes the new day to the listener. selectedPosition must therefore
 * point at the row whose entity is checked, and callers keep the two in step through
 * setSelectedPosition after replacing data.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;

import java.util.List;

public class ScheduleDateListAdapter extends BaseMultiItemQuickAdapter {

    public interface OnDateSelectListener {
        void onDateSelected(UserDutyEntity stateEntity);
    }

    /**
     * Index of the checked row. It starts at 0, so the first row is treated as checked until
     * setSelectedPosition says otherwise.
     */
    private int selectedPosition = 0;
    private OnDateSelectListener onDateSelectListener = null;

    public ScheduleDateListAdapter(List data) {
        super(data);
        addItemType(2, R.layout.item_schedule_date_layout);
        addItemType(4, R.layout.item_schedule_date_layout);
        addItemType(3, R.layout.item_schedule_date_layout);
        addItemType(1, R.layout.item_schedule_date_layout);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * Only stores the index; it neither sets any entity's checked flag nor redraws rows, so the
     * caller must set the matching entity's flag itself.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts every item to UserDutyEntity, so the data list must hold only that type.
        convertDate(helper, (UserDutyEntity) item);
    }

    protected void convertDate(final BaseViewHolder holder, final UserDutyEntity entity) {
        View itemView = holder.itemView;
        boolean isChecked = entity.isChecked();

        AppCompatTextView detailTextView = holder.getView(R.id.tv_schedule_date);

        // The listener is set again on every bind and reads the holder's adapter position at click
        // time, not a position captured while binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the data replaced, so the tap is
                // dropped.
                if (layoutPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping the already selected row does nothing and fires no callback. Example:
                // selected 0, tap row 3: row 0 is unchecked and redrawn, row 3 is checked and
                // redrawn, selectedPosition becomes 3, then the listener gets row 3's entity.
                if (selectedPosition != layoutPosition) {
                    ((UserDutyEntity) getData().get(selectedPosition)).setChecked(false);
                    notifyItemChanged(selectedPosition);

                    entity.setChecked(true);
                    notifyItemChanged(layoutPosition);

                    selectedPosition = layoutPosition;
                    if (null != onDateSelectListener) {
                        onDateSelectListener.onDateSelected(entity);
                    }
                }
            }
        });

        // Both branches set both colours because a recycled row keeps whatever colours its last
        // binding gave it.
        if (isChecked) {
            detailTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_blue));
        } else {
            detailTextView.setTextColor(ContextCompat.getColor(mContext, R.color.darkest_gray));
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Today's row shows a fixed label in place of its formatted date and weekday.
        if (entity.isToday()) {
            holder.setText(R.id.tv_schedule_date, "今天");
        } else {
            holder.setText(R.id.tv_schedule_date, entity.getFormatDateAndWeek());
        }
    }
}
