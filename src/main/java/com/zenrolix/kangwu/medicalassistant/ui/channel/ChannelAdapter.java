/*
 * Draggable grid adapter for channel items. Each row shows the item name, a background chosen by
 * its checked state, and a delete view that appears only in edit mode for checked items. Binding
 * runs convert then bindItem, and onBindViewHolder then wires the drag trigger on data rows.
 * Dragging is switched on by enableDragItem, which only records the ItemTouchHelper and sets the
 * enabled flag.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;

import java.util.List;

public class ChannelAdapter<T extends ChannelItem>
        extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    /**
     * Read only during binding, so callers must rebind, for example with notifyDataSetChanged,
     * after setEditMode before rows show the change.
     */
    private boolean editMode = false;

    public ChannelAdapter(List<T> items) {
        super(R.layout.item_name_delete_layout, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        bindItem(holder, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();

        // Header, footer, empty and loading rows hold no item, so no drag listener is attached to
        // them.
        if (viewType == BaseQuickAdapter.HEADER_VIEW || viewType == BaseQuickAdapter.FOOTER_VIEW
                || viewType == BaseQuickAdapter.EMPTY_VIEW
                || viewType == BaseQuickAdapter.LOADING_VIEW) {

            return;
        } else {
            // With a toggle view id set, only that child starts a drag, by long press or by touch
            // depending on mDragOnLongPress; otherwise the whole row is the long-press target. The
            // holder is stored as a tag on whichever view gets the listener.
            if (mToggleViewId != 0) {
                View toggleView = holder.getView(mToggleViewId);
                if (toggleView != null) {
                    toggleView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                    if (mDragOnLongPress) {
                        toggleView.setOnLongClickListener(mOnToggleViewLongClickListener);
                    } else {
                        toggleView.setOnTouchListener(mOnToggleViewTouchListener);
                    }
                }
            } else {
                holder.itemView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                holder.itemView.setOnLongClickListener(mOnToggleViewLongClickListener);
            }
        }
    }

    @Override
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
    }

    protected void bindItem(BaseViewHolder holder, T item) {
        boolean checked = item.isChecked();
        // Non-short-circuit AND of two booleans: the delete view shows only when edit mode and the
        // item's checked state are both true.
        holder.setVisible(R.id.tv_delete, editMode & checked);
        if (checked) {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.light_gray_rect);
        } else {
            holder.setBackgroundRes(R.id.tv_name, R.drawable.gray_stroke_white_rect_corner);
        }
        holder.setText(R.id.tv_name, item.getName());
        // Taps on the delete view reach the OnItemChildClickListener, not the item click listener.
        holder.addOnClickListener(R.id.tv_delete);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
