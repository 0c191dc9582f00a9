/*
 * Renders a list of CheckOption items as rows of a name label and an icon-font check glyph, using
 * BaseQuickAdapter with one fixed row layout. convert fills the label and lets setIconStyle pick
 * the glyph text and text appearance from the item's selection status. It registers the icon as a
 * clickable child only for enabled states. The square or circle shape is fixed for the whole
 * adapter by the constructor flag.
 */
package com.zenrolix.kangwu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.entity.CheckOption;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.ui.R;

import java.util.List;

/**
 * 不可选框、未选框、已选框分别使用不同样式；方框/圆框由构造参数决定
 */
public class CheckOptionAdapter<T extends CheckOption> extends BaseQuickAdapter<T,BaseViewHolder> {

    /**
     * Chosen once at construction, so every row of one adapter uses the same glyph shape.
     */
    private final boolean circleStyle;

    public CheckOptionAdapter(List<T> data,boolean circleStyle) {
        // Every row inflates this one layout, which must contain both tv_name and itv_check for
        // convert to work.
        super(R.layout.item_checkbox_layout,data);
        this.circleStyle = circleStyle;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_name,item.getName());
        IconTextView iconView = helper.getView(R.id.itv_check);
        setIconStyle(iconView, item.getSelectionStatus());
        // Only CHECKED and UNCHECKED register the icon as a child-click target, so the two
        // disabled states show a glyph but raise no item-child click through BaseQuickAdapter.
        if(item.getSelectionStatus() == SelectionStatusEnum.CHECKED || item.getSelectionStatus() == SelectionStatusEnum.UNCHECKED) {
            helper.addOnClickListener(R.id.itv_check);
        }
    }

    private void setIconStyle(IconTextView iconView, SelectionStatusEnum selectionStatusEnum) {
        // Disabled states reuse the checked or unchecked glyph and differ only by the
        // Disabled_Checkbox style, and default repeats the UNCHECKED look for any other status. A
        // null status throws NullPointerException at the switch itself, before default is reached.
        switch (selectionStatusEnum) {
            case UNCHECKED:
                iconView.setTextAppearance(mContext, R.style.Unchecked_Checkbox);
                if(circleStyle) {
                    iconView.setText(R.string.unchecked_circle);
                } else {
                    iconView.setText(R.string.unchecked_square);
                }
                break;
            case CHECKED:
                iconView.setTextAppearance(mContext, R.style.Checked_Checkbox);
                if(circleStyle) {
                    iconView.setText(R.string.checked_circle);
                } else {
                    iconView.setText(R.string.checked_square);
                }
                break;
            case UNCHECKED_DISABLED:
                iconView.setTextAppearance(mContext, R.style.Disabled_Checkbox);
                if(circleStyle) {
                    iconView.setText(R.string.unchecked_circle);
                } else {
                    iconView.setText(R.string.unchecked_square);
                }
                break;
            case CHECKED_DISABLED:
                iconView.setTextAppearance(mContext, R.style.Disabled_Checkbox);
                if(circleStyle) {
                    iconView.setText(R.string.checked_circle);
                } else {
                    iconView.setText(R.string.checked_square);
                }
                break;
            default:
                iconView.setTextAppearance(mContext, R.style.Unchecked_Checkbox);
                if(circleStyle) {
                    iconView.setText(R.string.unchecked_circle);
                } else {
                    iconView.setText(R.string.unchecked_square);
                }
                break;
        }
    }
}
