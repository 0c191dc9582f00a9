/*
 * Loads the category list for HospDocDelegate, preferring the locally cached channel list and
 * falling back to the server catalog. A non-empty cache is shown directly. Otherwise the catalog
 * is requested, and at most its first five entries are passed to the view.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 医院档案
 */
public class HospDocPresenter extends BasePresenterImpl<HospDocContract.HospDocView>
        implements HospDocContract.Presenter {

    public HospDocPresenter(Context context) {
        super(context);
    }

    public void loadFiles(){
        List<HospFileInfo> fileList = HospFileCache.getCachedFiles(context);
        // getCachedFiles returns an empty list rather than null when nothing is cached, so in
        // practice the size check decides which branch runs.
        if(fileList != null && fileList.size() > 0) {
            if (view != null) {
                view.showHospFiles(fileList);
            }
        }else {
            final WeakHashMap<String,String> headers = RequestHeaders.getAuthHeaders();
            HospitalApiHolder.getApi().getResourceCatalog(headers)
                    .compose(RxSchedulers.<BaseEntity<List<HospFileInfo>>>ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<List<HospFileInfo>>>() {
                        @Override
                        protected void onSuccess(BaseEntity<List<HospFileInfo>> entity) {
                            List<HospFileInfo> hospFiles = entity.getData();
                            List<HospFileInfo> result = new ArrayList<>();
                            if(hospFiles != null && hospFiles.size() > 0) {
                                // Example: a catalog of 8 categories yields the first 5 in server
                                // order, a catalog of 3 yields all 3, and a null or empty catalog
                                // yields an empty list, which clears the tabs.
                                if (hospFiles.size() > 5) {
                                    //取前5个
                                    for(int i=0;i<5;i++){
                                        result.add(hospFiles.get(i));
                                    }
                                } else {
                                    result.addAll(hospFiles);
                                }
                            }

                            // The view can be detached by the time the response arrives, so it is
                            // checked again here.
                            if (view != null) {
                                view.showHospFiles(result);
                            }
                        }
                    });
        }
    }
}
