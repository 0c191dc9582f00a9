/*
 * Builds a schedule row at runtime: each staff entry adds a fixed-width text cell, followed by a
 * thin divider line. Each cell's view id is the staff member's id, which the delegate's click
 * handler matches against shift user ids. addOnClickListener registers only the text cells that
 * already exist, so it must run after addViews. For example, three staff give six children, and
 * three of them are registered. itemView must be a ViewGroup, because addView casts it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.List;

public class SchedulePreviewViewHolder extends BaseViewHolder {
    public SchedulePreviewViewHolder(View view) {
        super(view);
    }

    /**
     * 往布局里添加 TextView
     *
     * @param id TextView 的 id
     */
    private void addView(int id) {
        // Each cell is 80dp wide and as tall as the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(itemView.getContext(), 80f), LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        TextView textView = new TextView(itemView.getContext());
        // The view id holds the staff id, which is what the click handler uses to find the staff
        // member.
        textView.setId(id);
        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        ((ViewGroup) itemView).addView(textView, lp);

        // A 0.5dp light-gray line placed after each cell.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(itemView.getContext(), 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);

        View line = new View(itemView.getContext());
        line.setBackgroundColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.light_gray));

        ((ViewGroup) itemView).addView(line, lp2);

    }

    /**
     * 设置 TextView 的数量
     *
     * @param strings 要添加的 TextView
     */
    public void addViews(List<DutyStaffInfoEntity> strings) {
        // A null or empty list adds nothing.
        if (strings != null && strings.size() > 0) {
            for (DutyStaffInfoEntity info : strings) {
                addView(info.getId());
            }
        }
    }

    /**
     * 为 ViewGroup 中所有 textView 设置点击事件
     */
    public void addOnClickListener() {
        if (itemView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) itemView;
            int childCount = root.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View view = root.getChildAt(i);
                // Divider lines are plain Views, so only the text cells get child-click handling.
                if (view instanceof TextView) {
                    addOnClickListener(view.getId());
                }
            }
        }
    }
}
