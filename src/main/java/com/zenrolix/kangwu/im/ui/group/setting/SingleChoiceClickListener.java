/*
 * Keeps at most one OptionEntity checked: clicking an unchecked item clears every option, checks
 * that one and refreshes the whole adapter. Clicking an already checked item does nothing, so a
 * choice cannot be cleared by tapping it again. Child and long clicks are ignored.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.zenrolix.kangwu.im.entity.OptionEntity;

import java.util.List;

public class SingleChoiceClickListener extends SimpleClickListener {

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter,
                            View view,
                            int position) {
        List<OptionEntity> options = adapter.getData();
        OptionEntity clicked = options.get(position);
        boolean selected = clicked.isChecked();

        if(!selected) {
            for (OptionEntity option : options) {
                option.setChecked(false);
            }

            // This branch runs only when selected is false, so !selected is always true here.
            clicked.setChecked(!selected);
            adapter.notifyDataSetChanged();
        }
    }
}
