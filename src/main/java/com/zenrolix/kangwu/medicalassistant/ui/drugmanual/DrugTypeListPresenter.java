/*
 * Loads the child categories of a given parent id from the hospital API and hands them to the list
 * view through the base presenter's subscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.drugmanual;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DrugTypeEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.WeakHashMap;

/**
 * Description : 药品分类类型
 */
public class DrugTypeListPresenter extends BaseListPresenter<DrugTypeEntity, BaseListView> {

    public DrugTypeListPresenter(Context context) {
        super(context);
    }

    public void loadChildTypes(int pid){
        // Unlike the drug search, this request starts from the authenticated headers and then adds
        // the parent id as pid; any id, including 0 or a negative one, is sent unchanged.
        final WeakHashMap<String,String> weakHashMap = RequestHeaders.getAuthHeaders();

        weakHashMap.put("pid",String.valueOf(pid));

        HospitalApiHolder.getApi()
                .getDrugTypeList(weakHashMap)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context,true));
    }
}
