/*
 * Lists saved drug query records, binding each record's name into item_query_record_layout. Only
 * the RECORD view type is registered, and convert passes every item to convertRecord so subclasses
 * can change the binding.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.QueryRecord;

import java.util.List;

public class DrugQueryHistoryAdapter extends BaseMultiItemQuickAdapter<QueryRecord, BaseViewHolder> {

    static final int RECORD = 0;

    public DrugQueryHistoryAdapter(List<QueryRecord> data) {
        super(data);
        addItemType(RECORD, R.layout.item_query_record_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryRecord item) {
        convertRecord(helper, item);
    }

    protected void convertRecord(BaseViewHolder helper, QueryRecord item) {
        helper.setText(R.id.tv_drug_name, item.getName());
    }
}
