/*
 * Binds drug property rows, each a title and a value, choosing the row layout from the entity's
 * item type.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugPropertyEntity;

import java.util.List;

/**
 * 药品属性
 */

public class DrugPropertiesAdapter extends BaseMultiItemQuickAdapter{
    private String titleFormat;
    public DrugPropertiesAdapter(List data) {
        super(data);
        // Types 1 and 3 share the same layout and type 2 uses a separate one; the title format
        // string is read once here from the application context.
        addItemType(1, R.layout.item_drug_property_layout);
        addItemType(2, R.layout.item_medicare_drug_property_layout);
        addItemType(3, R.layout.item_drug_property_layout);

        titleFormat = AppHelper.getAppContext().getString(R.string.drug_property_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPropertyEntity(helper, (DrugPropertyEntity) item);
    }

    protected void bindPropertyEntity(BaseViewHolder helper,DrugPropertyEntity propertyEntity){
        // Only type 1 passes the title through the format resource; types 2 and 3 show it as is,
        // and any other type leaves the row unbound.
        switch (propertyEntity.getItemType()){
            case 1:
                helper.setText(R.id.tv_title,String.format(titleFormat,propertyEntity.getTitle()));
                helper.setText(R.id.tv_value,propertyEntity.getValue());
                break;
            case 2:
                helper.setText(R.id.tv_title,propertyEntity.getTitle());
                helper.setText(R.id.tv_value,propertyEntity.getValue());
                break;
            case 3:
                helper.setText(R.id.tv_title,propertyEntity.getTitle());
                helper.setText(R.id.tv_value,propertyEntity.getValue());
                break;
            default:
                break;
        }
    }
}
