/*
 * Renders a mixed list of disease entries and group title rows. It picks each row's layout from
 * the item's item type, and fills the name text view with the item's full name.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.Disease;

import java.util.List;

public class DiseaseAdapter extends BaseMultiItemQuickAdapter<Disease, BaseViewHolder> {

    public DiseaseAdapter(List<Disease> data) {
        super(data);
        // Type 1 rows use the entry layout and type 2 rows use the title layout.
        addItemType(DiseaseItemType.itemType, R.layout.item_disease_layout);
        addItemType(DiseaseItemType.titleType, R.layout.item_disease_title_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Disease item) {
        // Both row types go through the same binding, so a title row shows its title text through
        // getFullName.
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, Disease item) {
        helper.setText(R.id.tv_name, item.getFullName());
    }
}
