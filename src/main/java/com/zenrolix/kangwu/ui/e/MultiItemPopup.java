/*
 * Wraps a ListPopup built with the caller's adapter and callback and a drop-from-top animation,
 * and shows it under an anchor view.
 */
package com.zenrolix.kangwu.ui.e;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.ui.R;

/**
 * 用于显示多级项目类型的弹出窗口
 */
public class MultiItemPopup<T extends MultiItemEntity> {
    private ListPopup<T> popup = null;

    public MultiItemPopup(Context context, BaseQuickAdapter adapter, ItemSelectListener callback) {
        // The cast holds because ListPopupBuilder.build returns buildListPopup's ListPopup.
        popup = (ListPopup<T>) new ListPopup.ListPopupBuilder(context)
                .setCallback(callback)
                .setAdapter(adapter)
                .setAnimStyle(R.style.anim_panel_down_from_top)
                .build();
    }

    public void show(View anchor) {
        // No offsets are added, and Gravity.TOP | Gravity.RIGHT is handed to
        // PopupWindow.showAsDropDown.
        if (popup != null)
            popup.showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.RIGHT);
    }
}
