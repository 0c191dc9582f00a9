/*
 * Hosts the day list: it sets up the RecyclerView with a ScheduleDateListAdapter and forwards
 * data, the selected index and scroll requests to it. setOnDateSelectListener has to be called
 * before initWidgets, because the listener is copied into the adapter only when the adapter is
 * created there. Calls made later only change this field. updateDates and setSelectedPosition do
 * nothing until initWidgets has run.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;

import java.util.List;

public class ScheduleDateListDelegate extends KangwuDelegate {

    /**
     * Filled in by ScheduleDateListDelegate_ViewBinding from the layout's list view.
     */
    @BindView(R.id.rv_vertical_date_list)
    RecyclerView mRecyclerView = null;

    private ScheduleDateListAdapter adapter;
    private ScheduleDateListAdapter.OnDateSelectListener onDateSelectListener = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_date_list;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        onTimeout();
    }

    public void setOnDateSelectListener(ScheduleDateListAdapter.OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    private void onTimeout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls from a selection change redraw the
        // two rows at once instead of cross-fading them.
        mRecyclerView.setItemAnimator(null);
        // Starts empty; rows arrive through updateDates.
        adapter = new ScheduleDateListAdapter(null);
        adapter.setOnDateSelectListener(onDateSelectListener);
        mRecyclerView.setAdapter(adapter);
    }

    public void updateDates(List<UserDutyEntity> data) {
        if (adapter != null) {
            // replaceData swaps the whole list, but the adapter's selectedPosition is left as it
            // was, so set it as well.
            adapter.replaceData(data);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    public void scrollToPosition(int position) {
        scrollToItem(mRecyclerView, position);
    }

    /**
     * Brings a row to the top of the list. This relies on the LinearLayoutManager set in
     * onTimeout. A row at or above the first visible one is handled by scrollToPosition. For a
     * visible row, the child at (position − first visible) is that row, and scrolling by its top
     * offset lifts it to the top: first visible 4, target 6, child 2 with top 240 px gives
     * scrollBy(0, 240). A row below the last visible one is only brought into view by
     * scrollToPosition.
     */
    private void scrollToItem(RecyclerView mRecyclerView, int layoutPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (layoutPosition <= firstVisibleItemPosition) {
            mRecyclerView.scrollToPosition(layoutPosition);
        } else if (layoutPosition <= lastVisibleItemPosition) {
            int top = mRecyclerView.getChildAt(layoutPosition - firstVisibleItemPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(layoutPosition);
        }
    }

}
