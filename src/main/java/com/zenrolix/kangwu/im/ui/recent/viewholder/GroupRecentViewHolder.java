/*
 * Shows a team row and adds a small badge whose colour and character depend on the group type held
 * in GroupCache for the row's contact id.
 */
package com.zenrolix.kangwu.im.ui.recent.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.holder.TeamRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.cache.GroupCache;

public class GroupRecentViewHolder extends TeamRecentViewHolder {

    protected TextView tvDoctorFlag;

    public GroupRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, RecentContact recent) {
        super.inflate(holder, recent);
        // tvDoctorFlag is assigned only here, so setGroupTypeFlag relies on inflate having run for
        // this holder.
        tvDoctorFlag = (TextView) holder.getView(R.id.tv_medical_group_flag);
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        super.loadPortrait(recent);
        // The badge is refreshed every time the portrait loads.
        setGroupTypeFlag(recent);
    }

    private void setGroupTypeFlag(RecentContact recent) {
        // Type 2 shows a light blue badge and type 3 an orange one, while any other value hides
        // it. Hiding matters because a recycled row may still show a badge from an earlier
        // contact.
        int type = GroupCache.getInstance().getGroupType(recent.getContactId());
        if (type == 2) {
            tvDoctorFlag.setVisibility(View.VISIBLE);
            tvDoctorFlag.setBackgroundResource(R.drawable.light_blue_circle);
            tvDoctorFlag.setText("单");
        } else if (type == 3){
            tvDoctorFlag.setVisibility(View.VISIBLE);
            tvDoctorFlag.setBackgroundResource(R.drawable.orange_circle);
            tvDoctorFlag.setText("医");
        } else {
            tvDoctorFlag.setVisibility(View.GONE);
        }
    }
}
