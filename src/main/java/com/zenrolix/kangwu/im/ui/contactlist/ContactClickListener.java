/*
 * Routes taps on contact-list rows from a BaseQuickAdapter to two optional callbacks: selection
 * changes go to a ContactCheckListener, and plain taps go to the im.listener ContactClickListener.
 * For checkable row types, a tap while selection is enabled flips the item's status between
 * CHECKED and UNCHECKED in place, reports the new state and redraws that row. Otherwise, or when
 * the item is CHECKED_DISABLED, the tap goes to the click callback. Whole-row taps arrive through
 * onItemClick; taps on sub-views that the adapter registered arrive through onItemChildClick, and
 * the tapped view is passed on. The item's status field is the shared selection state that the
 * adapter reads when it rebinds the row.
 */
package com.zenrolix.kangwu.im.ui.contactlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;

import java.util.List;

/**
 * 联系人列表点击事件的回调封装
 * 该类处理点击事件，并将点击与选择事件分别转发给两个回调。
 * 默认不响应选择事件。
 */

public class ContactClickListener<T extends Contact> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Fixed at construction. When false, no tap changes an item's selection status, and taps on
     * checkable rows go to the click callback instead.
     */
    private final boolean selectable;
    /**
     * Either callback may stay null; every call site checks it first, so a missing callback just
     * drops that event.
     */
    private com.zenrolix.kangwu.im.listener.ContactClickListener<T> clickCallback = null;
    private ContactCheckListener<T> selectionCallback = null;

    public ContactClickListener() {
        this(false);
    }

    public ContactClickListener(boolean selectable) {
        this(selectable, null, null);
    }

    /**
     * The callbacks are taken as raw types and stored into the typed fields unchecked, so the
     * caller must pass listeners whose element type matches T.
     */
    public ContactClickListener(boolean enableSelection,
                                com.zenrolix.kangwu.im.listener.ContactClickListener clickCallback,
                                ContactCheckListener selectionCallback) {
        this.selectable = enableSelection;
        this.clickCallback = clickCallback;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter rows count header views before the data, while position is used directly as a
        // data-list index, so the header count is added back only when refreshing the row.
        int headerViewSize = adapter.getHeaderLayoutCount();
        List<T> dataList = adapter.getData();
        Contact item = dataList.get(position);

        switch (item.getItemType()) {
            // Types 11, 2, 8 and 10 share the same toggle-or-click logic, types 3, 4 and 9 ignore
            // whole-row taps, and any other type forwards to onItemSelected.
            case 11:
                // A CHECKED_DISABLED row can't be toggled, so a tap on one falls through to the
                // click callback, just as in non-selectable mode.
                if (selectable && item.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED) {
                    // Anything not CHECKED becomes CHECKED, so repeated taps alternate between the
                    // two states.
                    if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                        item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                    } else {
                        item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                    }

                    boolean selected = item.getSelectedStatus() == SelectionStatusEnum.CHECKED;
                    // The status is changed on the item itself before this call, so the change
                    // sticks even when no selection callback is set.
                    if (selectionCallback != null)
                        selectionCallback.onCheckChanged((T) item, selected);
                    // With one header view and a tap at data position 3, row 4 is redrawn so its
                    // check icon shows the new status.
                    adapter.notifyItemChanged(headerViewSize + position);
                } else { // 不能切换选择状态时直接触发点击回调
                    if (clickCallback != null) {
                        clickCallback.onItemSelected((T) item);
                    }
                }
                break;
            case 2:
            case 8:
                if (selectable && item.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED) {
                    if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                        item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                    } else {
                        item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                    }

                    boolean selected = item.getSelectedStatus() == SelectionStatusEnum.CHECKED;
                    if (selectionCallback != null)
                        selectionCallback.onCheckChanged((T) item, selected);
                    adapter.notifyItemChanged(headerViewSize + position);
                } else {
                    if (clickCallback != null) {
                        clickCallback.onItemSelected((T) item);
                    }
                }
                break;
            // Title and character rows, and type 9, do nothing on a whole-row tap; type 9 acts
            // only through its child views below.
            case 4:
            case 3:
                break;
            case 9:
                break;
            case 10:
                if (selectable && item.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED) {
                    if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                        item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                    } else {
                        item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                    }

                    boolean selected = item.getSelectedStatus() == SelectionStatusEnum.CHECKED;
                    if (selectionCallback != null)
                        selectionCallback.onCheckChanged((T) item, selected);
                    adapter.notifyItemChanged(headerViewSize + position);
                } else {
                    if (clickCallback != null) {
                        clickCallback.onItemSelected((T) item);
                    }
                }
                break;
            default:
                if (clickCallback != null) {
                    clickCallback.onItemSelected((T) item);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int headerViewCount = adapter.getHeaderLayoutCount();
        List<T> dataList = adapter.getData();
        Contact item = dataList.get(position);

        switch (item.getItemType()) {
            case 5:
            case 6:
                // For arrow rows only the check icon toggles selection. Taps on the name or arrow,
                // which the adapter also registers in selection mode, go to onItemClick with the
                // tapped view.
                if (selectable && view.getId() == R.id.icon_contact_check
                        && item.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED) {
                    if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                        item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                    } else {
                        item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                    }

                    boolean selected = item.getSelectedStatus() == SelectionStatusEnum.CHECKED;
                    if (selectionCallback != null)
                        selectionCallback.onCheckChanged((T) item, selected);
                    adapter.notifyItemChanged(headerViewCount + position);
                    // Returning here keeps a toggle from also firing the click callback.
                    return;
                }
                if (clickCallback != null) {
                    clickCallback.onItemClick(view, (T) item);
                }

                break;
            // Types 12, 7, 9 and the default all hand the tapped view to onItemClick, so the
            // callback can tell by its id which icon was hit.
            case 12:
                if (clickCallback != null) {
                    clickCallback.onItemClick(view, (T) item);
                }
                break;

            case 7:
                if (clickCallback != null) {
                    clickCallback.onItemClick(view, (T) item);
                }
                break;

            case 9:
                if (clickCallback != null) {
                    clickCallback.onItemClick(view, (T) item);
                }
                break;

            default:
                if (clickCallback != null) {
                    clickCallback.onItemClick(view, (T) item);
                }
                break;
        }
    }


}
