/*
 * Shows each drug as a title row and a factory line.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;

import java.util.List;

/**
 * 药品
 */

public class DrugsAdapter extends BaseMultiItemQuickAdapter {

    public DrugsAdapter(List data) {
        super(data);
        // Rows use a single layout registered under item type 0.
        addItemType(0,R.layout.item_drug_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDrugEntity(helper, (DrugEntity) item);
    }

    protected void bindDrugEntity(BaseViewHolder helper,DrugEntity entity){
        final String name = entity.getName();
        final String brandName = entity.getBrandName();
        // The title joins brand and name as brand--name when both are present; for example, brand
        // A and name B give A--B. With only a name it shows the name; otherwise it falls back to
        // the brand name, which may be empty or null.
        String title = brandName;
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(brandName)){
            title = brandName + "--" + name;
        }else if(!TextUtils.isEmpty(name)){
            if(TextUtils.isEmpty(brandName)){
                title = name;
            }else{
                title = "";
            }
        }

        helper.setText(R.id.tv_title,title);
        helper.setText(R.id.tv_factory,entity.getFactory());
    }
}
