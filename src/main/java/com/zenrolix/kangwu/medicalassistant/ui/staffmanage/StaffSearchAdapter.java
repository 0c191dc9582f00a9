/*
 * Binds each staff search result into an item_search_staff row with name, status, phone and
 * department, on alternating white and azure backgrounds. convert passes every row to bindItem.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.StaffManageSearch;

import java.util.List;

public class StaffSearchAdapter
        extends BaseQuickAdapter<StaffManageSearch, BaseViewHolder> {
    public StaffSearchAdapter(List<StaffManageSearch> data) {
        super(R.layout.item_search_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffManageSearch item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, StaffManageSearch item) {
        int headerCount = getHeaderLayoutCount();
        // Header views are subtracted so striping starts from the first result. With one header,
        // adapter position 1 gives 0.
        int position = holder.getAdapterPosition() - headerCount;
        View itemView = holder.itemView;

        holder.setText(R.id.tv_name, item.getName());

        holder.setText(R.id.tv_status, item.getStatusDescription());
        holder.setText(R.id.tv_phone, item.getPhone());
        holder.setText(R.id.tv_dept, item.getDpName());

        // Odd result indexes are azure and even ones white, so the first result is white.
        if (position % 2 != 0){

            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.azure));

        }else {
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
