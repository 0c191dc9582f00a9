/*
 * Binds medicare drug entities into item_medicare_drug_layout: the Chinese name shown as is, plus
 * dosage form, type and payment percent, each inserted into a format string read from resources.
 * Only the DRUG view type is registered, and convert passes every item to convertEntity.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MedicareDrugEntity;

import java.util.List;

public class MedicareDrugAdapter extends BaseMultiItemQuickAdapter<MedicareDrugEntity, BaseViewHolder> {

    /**
     * The three formats are read once in the constructor from the AppHelper app context, so
     * binding a row never looks up string resources.
     */
    private String pharmacyTypeFormat;
    private String classifyFormat;
    private String paysPercentageFormat;

    static final int DRUG = 0;

    public MedicareDrugAdapter(List<MedicareDrugEntity> list) {
        super(list);
        addItemType(DRUG, R.layout.item_medicare_drug_layout);
        pharmacyTypeFormat = AppHelper.getAppContext().getString(R.string.pharmacy_type);
        classifyFormat = AppHelper.getAppContext().getString(R.string.classify);
        paysPercentageFormat = AppHelper.getAppContext().getString(R.string.pays_percentage);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MedicareDrugEntity medicareDrugEntity) {
        convertEntity(baseViewHolder, medicareDrugEntity);
    }

    /**
     * Each format is applied through String.format with exactly one argument; a specifier that
     * doesn't match the value's type throws IllegalFormatException at bind time.
     */
    protected void convertEntity(BaseViewHolder helper, MedicareDrugEntity item) {
        helper.setText(R.id.tv_name, item.getNameCh());
        helper.setText(R.id.tv_pharmacy_type, String.format(pharmacyTypeFormat, item.getDosageForm()));
        helper.setText(R.id.tv_classify, String.format(classifyFormat, item.getType()));
        helper.setText(R.id.tv_pays_percentage, String.format(paysPercentageFormat, item.getPercent()));
    }

}
