/*
 * Renders each patient as one row of the single item layout registered under view type 0, filling
 * in an avatar, the name, the organisation name and two labelled numbers.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.List;

public class PatientAdapter extends BaseMultiItemQuickAdapter<PatientEntity, BaseViewHolder> {

    public PatientAdapter(List<PatientEntity> data) {
        super(data);
        // Type 0 maps to the patient row layout, and it is the only layout this adapter registers.
        addItemType(0, R.layout.item_patient_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientEntity item) {
        bindPatientItem(helper, item);
    }

    protected void bindPatientItem(BaseViewHolder holder, PatientEntity entity) {
        final View itemView = holder.itemView;
        // The avatar address is the configured API host with the entity's avatar path appended, so
        // the path is read as relative to that host; a null avatar would be appended as the text
        // "null".
        final String avatarUrl = AppHelper.getConfigValue(ConfigKeys.API_HOST) + entity.getAvatar();
        CircleImageView ivAvatar = (CircleImageView) holder.getView(R.id.civ_avatar);
        ImageLoader.load(AppHelper.getAppContext(), avatarUrl, ivAvatar, ImageLoaderOptions.DEFAULT);
        holder.setText(R.id.tv_name, entity.getName());
        holder.setText(R.id.tv_room, entity.getOrgName());
        // The inpatient and bed numbers are each shown after a constant text prefix rather than on
        // their own.
        holder.setText(R.id.tv_number, "住院号：" + entity.getInpatientNo());
        holder.setText(R.id.tv_bed, "床号：" + entity.getBedNo());
    }
}
