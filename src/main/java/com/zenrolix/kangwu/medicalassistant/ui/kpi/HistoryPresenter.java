/*
 * Fetches the saved KPI calculation records for a history list and deletes single records through
 * the hospital API. Both calls run on an IO thread and deliver results on the main thread, and
 * both send the auth header map. Loaded records go to the subscriber from the list base class,
 * while a delete removes its row from the view only after the server reports success.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.content.Context;

import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.WeakHashMap;

public class HistoryPresenter extends BaseListPresenter<KpiCalcParameter, BaseListView> {

    public HistoryPresenter(Context context) {
        super(context);
    }

    /**
     * Hands the list result to the base class subscriber, which fills the list view; nothing is
     * filtered or changed here.
     */
    public void loadData() {
        WeakHashMap<String, String> authHeaders = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getKpiList(authHeaders)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, true));
    }

    /**
     * The position is captured when the request starts and used unchanged on success, so it must
     * still point at the same row when the reply arrives.
     */
    public void deleteRecord(int id, final int position) {
        WeakHashMap<String, String> authHeaders = RequestHeaders.getAuthHeaders();
        // The record id travels in the same map as the auth headers, as a string, for example 42
        // becomes "42".
        authHeaders.put("id", String.valueOf(id));
        HospitalApiHolder.getApi()
                .deleteKpi(authHeaders)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> value) {
                        // The view can be detached before the reply arrives, so the row is removed
                        // only while a view is still attached.
                        if (view != null) {
                            view.removeItem(position);
                        }
                    }
                });
    }
}
