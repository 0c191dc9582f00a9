/*
 * Fetches drugs from the hospital API for a search key, a category id, or both, and feeds the
 * result to the list view through the base presenter's subscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.WeakHashMap;

/**
 * Description : 药品列表
 */
public class DrugListPresenter extends BaseListPresenter<DrugEntity, BaseListView> {

    public DrugListPresenter(Context context) {
        super(context);
    }

    public void searchDrugs(String key,int typeId){
        // A request needs at least one filter: an empty or null key together with a negative id
        // only shows a toast. For example, key null with typeId 5 sends only pid set to 5, while
        // key "a" with typeId -1 sends only the key.
        if(TextUtils.isEmpty(key) && typeId < 0){
            if(view!=null){
                view.toast("查询关键字不能为空，请输入！");
            }
        }else{
            final WeakHashMap<String,String> map = RequestHeaders.getEmptyHeaders();

            if (!TextUtils.isEmpty(key)) {
                map.put("key",key);
            }

            if (typeId >= 0) {
                map.put("pid",String.valueOf(typeId));
            }

            HospitalApiHolder.getApi()
                    .getDrugList(map)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(createSubscriber(context,true));
        }
    }
}
