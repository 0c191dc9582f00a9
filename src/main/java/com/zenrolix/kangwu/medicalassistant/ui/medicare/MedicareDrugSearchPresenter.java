/*
 * Pages through the hospital API's insurance drug list by name keyword. A new search resets to
 * page 1 and refreshes; nextPage reuses the stored keyword and the current page index without
 * refreshing. Requests run on the io scheduler, and results are delivered on the main thread to
 * the base-class subscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.medicare;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.MedicareDrugEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.WeakHashMap;

public class MedicareDrugSearchPresenter extends BaseListPresenter<MedicareDrugEntity, BaseListView> {

    /**
     * Kept so nextPage can repeat the last accepted keyword.
     */
    private String keyword;

    public MedicareDrugSearchPresenter(Context context) {
        super(context);
    }

    public void searchDrugs(String word) {
        // A null or empty word only shows a toast when a view is attached; no request is sent, and
        // the keyword and page index keep their previous values.
        if (TextUtils.isEmpty(word)) {
            if (view != null) {
                view.toast("查询关键字不能为空，请输入！");
            }
        } else {
            this.keyword = word;
            pageIndex = 1;
            requestDrugs(keyword, pageIndex, true);
        }
    }

    private void requestDrugs(String keyword, int pageIndex, boolean isRefresh) {
        // Parameters start from the empty header map returned by RequestHeaders.
        final WeakHashMap<String, String> params = RequestHeaders.getEmptyHeaders();
        params.put("nameCh", keyword);
        // The begin offset is derived from the page index by PageOffsets, and the page size is
        // fixed at 20.
        params.put("begin", String.valueOf(PageOffsets.pageOffset(pageIndex)));
        params.put("size", String.valueOf(20));
        HospitalApiHolder.getApi().getInsuranceList(params)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, isRefresh));
    }

    public void nextPage() {
        // pageIndex is not changed in this method; isRefresh false is handed to the base-class
        // subscriber.
        requestDrugs(keyword, pageIndex, false);
    }
}
