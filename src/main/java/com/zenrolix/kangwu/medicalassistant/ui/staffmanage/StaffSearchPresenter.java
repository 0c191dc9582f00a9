/*
 * Sends a staff keyword search to the hospital API and delivers the results through the base list
 * subscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;

import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.StaffManageSearch;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.WeakHashMap;

public class StaffSearchPresenter extends BaseListPresenter<StaffManageSearch, BaseListView> {
    public StaffSearchPresenter(Context context) {
        super(context);
    }

    /**
     * The text goes unchanged into the "key" header, with no check for empty or null input. Each
     * call starts a new request.
     */
    public void searchStaff(String text) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("key", text);
        HospitalApiHolder.getApi().searchStaff(headers).compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, true));
    }
}
