/*
 * Binds each UserDeptEntity of a staff list into an item_dept_user row, showing a one-based row
 * number, name, ratio, phone and status text, and alternating the row background. convert hands
 * every row to bindItem, which works out the row's place among the data rows by leaving out the
 * header.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;

import java.text.DecimalFormat;
import java.util.List;

public class DeptUserAdapter extends BaseQuickAdapter<UserDeptEntity, BaseViewHolder> {
    /**
     * The "0.00" pattern always prints two fractional digits and at least one integer digit, so
     * 0.5 shows as "0.50" and 12 as "12.00".
     */
    private final DecimalFormat ratioFormat = new DecimalFormat("0.00");


    public DeptUserAdapter(List<UserDeptEntity> data) {
        super(R.layout.item_dept_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDeptEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, UserDeptEntity item) {
        int headerCount = getHeaderLayoutCount();
        // The adapter position counts header views, so they are subtracted to get the row's index
        // in the data. With one header, adapter position 1 gives position 0 and the number "1".
        int position = holder.getAdapterPosition() - headerCount;
        View itemView = holder.itemView;
        holder.setText(R.id.tv_number, String.valueOf(position+1));

        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_modulus, ratioFormat.format(item.getRatioLevel()));
        holder.setText(R.id.tv_phone, item.getPhone());
        holder.setText(R.id.tv_status, item.getStatusDescription());

        // Striping uses the header-free index, so the first data row is always white and the
        // second is azure, whether or not a header is set.
        if (position % 2 != 0){

            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.azure));

        }else {
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
