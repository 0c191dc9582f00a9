/*
 * List adapter for the new-post menu that shows each DynamicTypeEntity as one item_dynamic_type
 * row whose text is the type's name. DynamicSharingDelegate hands it to the popup menu it builds
 * from the loaded types.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DynamicTypeEntity;

import java.util.List;

public class DynamicTypeAdapter extends BaseQuickAdapter<DynamicTypeEntity, BaseViewHolder> {

    public DynamicTypeAdapter(List<DynamicTypeEntity> data) {
        super(R.layout.item_dynamic_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicTypeEntity item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
