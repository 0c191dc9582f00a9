/*
 * Shows each drug category as a single row with its name, for the category lists.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugTypeEntity;

import java.util.List;

/**
 * 药品分类列表
 */

public class DrugTypeAdapter extends BaseMultiItemQuickAdapter {

    public DrugTypeAdapter(List data) {
        super(data);

        addItemType(1,R.layout.item_drug_type_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTypeEntity(helper, (DrugTypeEntity) item);
    }

    protected void bindTypeEntity(BaseViewHolder helper,DrugTypeEntity entity){
        // Binding follows the holder's view type, and only type 1 is registered, so only rows of
        // that type get their name set.
        final int viewType = helper.getItemViewType();

        switch (viewType){
            case 1:
                helper.setText(R.id.tv_title,entity.getName());
                break;
            default:
                break;
        }
    }
}
