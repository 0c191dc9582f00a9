/*
 * Binds telephone entries to rows of item type 9 and builds each row's label from the entry's
 * type.
 */
package com.zenrolix.kangwu.im.ui.contacts.officephone;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;

import java.util.List;

public class TelephoneAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The raw adapter passes each item as Object and it is cast to TelephoneEntity, so the list
     * must hold only TelephoneEntity items.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void convert(BaseViewHolder helper, Object item) {
        bindTelephone(helper, (TelephoneEntity) item);
    }

    public TelephoneAdapter(List list) {
        super(list);
        // Item type 9 is the only type registered to a layout here.
        addItemType(9, R.layout.item_telephone_layout);
    }

    protected void bindTelephone(BaseViewHolder helper, TelephoneEntity item) {
        int telType = item.getType();
        String phone = null;
        int id = item.getId();
        // For example, type 1 gives "name:center(phone)", type 2 gives "name:phone", and any other
        // type, such as the popup's cancel row with type 3, gives just the name.
        if (telType == 1) {
            phone = item.getName() + ":" + item.getCenter() + "(" + item.getPhone() + ")";
        } else if (telType == 2) {
            phone = item.getName() + ":" + item.getPhone();
        } else {
            phone = item.getName();
        }
        helper.setText(R.id.tv_telephone, phone);

    }

}
