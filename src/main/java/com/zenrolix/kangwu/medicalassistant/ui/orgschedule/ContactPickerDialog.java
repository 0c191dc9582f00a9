/*
 * Bottom-anchored dialog that lists Selectable items in a four-column grid and lets the user pick
 * at most one. Tapping an item moves the CHECKED state onto it. Confirm closes the dialog and
 * passes the checked item, or null, to the callback. setItems feeds the same list to the adapter
 * and to getCheckedItem. The adapter reads each item's status only when it binds, so every status
 * change is followed by notifyItemChanged.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.entity.Selectable;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.medicalassistant.R;

import java.util.List;

public class ContactPickerDialog<T extends Selectable> extends Dialog implements BaseQuickAdapter.OnItemClickListener {
    private final Context context;
    /**
     * Scanned on confirm; if setItems was never called it stays null and confirm reports null.
     */
    private List<T> items;
    private Callback<T> callback;
    private final ContactAdapter<T> adapter;

    private ContactPickerDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        adapter = new ContactAdapter<>(null);
        // Registered once here; setItems later only swaps the adapter's data, so clicks keep
        // reaching onItemClick.
        adapter.setOnItemClickListener(this);
        initWindow();
        initView(this.context);
    }

    public static ContactPickerDialog create(Context context) {
        return new ContactPickerDialog<>(context);
    }

    public ContactPickerDialog setItems(List<T> items) {
        this.items = items;
        adapter.replaceData(this.items);
        return this;
    }

    public ContactPickerDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Keeps at most one item checked. For example, with A, B and C where B is checked, tapping C
     * finds B at index 1, unchecks and redraws it, stops the scan, then checks and redraws C.
     * Tapping an item that is already CHECKED does nothing, so a choice cannot be cleared by
     * tapping it again.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        T item = (T) adapter.getData().get(position);
        int count = adapter.getItemCount();

        if (item != null && item.getSelectedStatus() != SelectionStatusEnum.CHECKED) {
            //将其它选中状态设为未选中
            for (int i = 0; i < count; i++) {
                if (i != position) {
                    T other = (T)adapter.getData().get(i);
                    if (other.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                        other.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                        adapter.notifyItemChanged(i);
                        // The scan can stop at the first checked item because selections made here
                        // leave at most one checked.
                        break;
                    }
                }
            }
            //选中当前项
            item.setSelectedStatus(SelectionStatusEnum.CHECKED);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns the first CHECKED item in list order, or null when items is null, empty or has
     * nothing checked.
     */
    private T getCheckedItem() {
        if (items != null) {
            for (T i : items) {
                if (i.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                    return i;
                }
            }
        }
        return null;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_picker_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        recyclerView.setAdapter(adapter);

        Button confirm = view.findViewById(R.id.btn_confirm);
        Button cancel = view.findViewById(R.id.btn_cancel);

        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is cancelled before the callback runs, and the callback is called
                    // even when nothing is checked.
                    cancel();
                    T checked = getCheckedItem();
                    if (callback != null) {
                        callback.onSelected(checked);
                    }
                }
            });
        }

        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }

        setContentView(view);
        // Touching outside the panel cancels it without calling the callback, the same as the
        // cancel button.
        setCanceledOnTouchOutside(true);
    }

    private void initWindow() {
        Window window = getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width lets the panel span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
    }

    public static class ContactAdapter<T extends Selectable> extends BaseQuickAdapter<T, BaseViewHolder> {

        public ContactAdapter(List<T> data) {
            super(R.layout.item_contact_name_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_light_blue_rect_corner);
            } else {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.darkest_gray));
                helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_gray_rect_corner);
            }
            helper.setText(R.id.tv_name, item.getName());
        }
    }

    public interface Callback<T extends Selectable> {
        void onSelected(T selected);
    }
}
