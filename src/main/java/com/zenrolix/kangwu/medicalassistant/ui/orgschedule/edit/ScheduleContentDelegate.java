/*
 * Shows a day's shifts in two four-column grids: chosen shifts in one and the remaining shifts in
 * the other. Tapping a remaining shift moves it to the end of the chosen grid. A child click on a
 * chosen item moves it back, and the remaining list is then re-sorted by level. Each move is
 * reported through ScheduleContentListener after the grids have changed. setShifts refills both
 * lists in place and sets whether moves are allowed; chosen shifts can also be reordered by
 * dragging.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排班信息列表
 */

public class ScheduleContentDelegate extends KangwuDelegate{

    /**
     * Both callbacks run after the shift has been moved between grids and its checked flag set.
     */
    public interface ScheduleContentListener {
        void onShiftChecked(ShiftEntity shiftEntity);
        void onShiftUnchecked(ShiftEntity shiftEntity);
    }

    @BindView(R.id.rv_checked_list)
    RecyclerView mRvCheckedList = null;
    @BindView(R.id.rv_unchecked_list)
    RecyclerView mRvUncheckedList = null;

    private ScheduleContentListener listener = null;
    /**
     * These lists are owned here and passed by reference to the adapters, so setShifts refills
     * them in place rather than replacing them.
     */
    private List<ShiftEntity> checkedShifts = new ArrayList<>();
    private List<ShiftEntity> uncheckedShifts = new ArrayList<>();
    private ScheduleShiftAdapter checkedAdapter = null;
    private ScheduleShiftAdapter uncheckedAdapter = null;

    /**
     * Stays true until setShifts sets it. It gates both move handlers and the chosen grid's
     * deletable flag.
     */
    private boolean editable = true;

    @Override
    public Object getLayout() {
        return R.layout.delegate_schedule_content;
    }

    public void setListener(ScheduleContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setupLayoutManager(mRvCheckedList);
        setupLayoutManager(mRvUncheckedList);

        // The adapters wrap the same list objects that setShifts later refills.
        checkedAdapter = new ScheduleShiftAdapter(checkedShifts);
        uncheckedAdapter = new ScheduleShiftAdapter(uncheckedShifts);
        checkedAdapter.setDeletable(editable);

        mRvCheckedList.setAdapter(checkedAdapter);
        mRvUncheckedList.setAdapter(uncheckedAdapter);

        // Only the chosen grid supports dragging.
        enableDrag(mRvCheckedList, checkedAdapter);

        uncheckedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(editable) {
                    List<ShiftEntity> shifts = adapter.getData();
                    ShiftEntity shiftEntity = shifts.get(position);

                    // The shift is removed from the remaining grid, then appended to the chosen
                    // grid. The chosen list keeps insertion order and is never sorted.
                    uncheckedAdapter.remove(position);

                    shiftEntity.setChecked(true);
                    checkedAdapter.addData(shiftEntity);

                    if (listener != null) {
                        listener.onShiftChecked(shiftEntity);
                    }
                }
            }
        });

        checkedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(editable) {
                    List<ShiftEntity> shifts = adapter.getData();
                    ShiftEntity shiftEntity = shifts.get(position);

                    checkedAdapter.remove(position);

                    shiftEntity.setChecked(false);

                    // Added to the backing list directly rather than through the adapter.
                    // sortUncheckedShifts then sorts and notifies; for example, remaining levels 3
                    // and 1 plus a returned 2 end up as 1, 2, 3.
                    uncheckedShifts.add(shiftEntity);
                    sortUncheckedShifts(uncheckedShifts);

                    if (listener != null) {
                        listener.onShiftUnchecked(shiftEntity);
                    }
                }
            }
        });
    }

    private void enableDrag(RecyclerView recyclerView, ScheduleShiftAdapter adapter) {
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Drags start from an item's tv_shift_name view.
        adapter.enableDragItem(itemTouchHelper, R.id.tv_shift_name, true);
        adapter.setOnItemDragListener(null);
    }

    private void setupLayoutManager(RecyclerView recyclerView) {
        // Both grids use four columns in a vertical layout, not reversed.
        int column = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext()
                , column, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * May run before initWidgets. In that case the adapters are still null, so only the lists and
     * the flag are stored, and they are picked up when the adapters are built.
     */
    public void setShifts(List<ShiftEntity> checked, List<ShiftEntity> unchecked, boolean editable) {
        checkedShifts.clear();
        checkedShifts.addAll(checked);
        uncheckedShifts.clear();
        uncheckedShifts.addAll(unchecked);

        this.editable = editable;

        if(checkedAdapter != null) {
            checkedAdapter.setDeletable(editable);
            checkedAdapter.notifyDataSetChanged();
        }
        sortUncheckedShifts(uncheckedShifts);
    }

    private void sortUncheckedShifts(List<ShiftEntity> uncheckedShifts) {
        if(uncheckedShifts != null && uncheckedShifts.size() > 0) {
            Collections.sort(uncheckedShifts, new Comparator<ShiftEntity>() {
                @Override
                public int compare(ShiftEntity shiftEntity, ShiftEntity m2) {
                    // Ascending by level. For example, comparing levels 5 and 2 gives 3, which
                    // places the level-2 shift first.
                    return shiftEntity.getLevel() - m2.getLevel();
                }
            });
        }
        // Notifies even when the list is empty, so clearing it still refreshes the grid.
        if(uncheckedAdapter != null) {
            uncheckedAdapter.notifyDataSetChanged();
        }
    }
}
