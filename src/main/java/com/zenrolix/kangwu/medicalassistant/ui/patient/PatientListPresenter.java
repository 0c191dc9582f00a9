/*
 * Fetches one page of patients from the user API and keeps every page received so far in one list,
 * which it hands to the view in full after each success. The caller chooses the list with a type
 * code, the page number and an optional search key. The request runs through the io-to-main
 * transformer, so results arrive on the main thread. A page 1 result starts the list over, and
 * later pages append to it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.patient;

import android.content.Context;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.PatientEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class PatientListPresenter extends BasePresenterImpl<PatientContract.PatientView>
    implements PatientContract.PatientPresenter{

    /**
     * This list is shared by all calls on this presenter, so loads from both tabs or from
     * overlapping pages land in the same list; only a page 1 success clears it.
     */
    private final List<PatientEntity> patients = new ArrayList<>();

    public PatientListPresenter(Context context) {
        super(context);
    }

    public void loadPatients(int type, int page, String key) {
        // The page position and size go into the same map as the auth values returned by
        // RequestHeaders.
        final WeakHashMap<String, String> query = RequestHeaders.getAuthHeaders();
        query.put("begin", String.valueOf(PageOffsets.pageOffset(page)));
        // Each request asks for 20 patients.
        query.put("size", String.valueOf(20));
        // A null or empty key sends no key parameter, so an empty search asks for the unfiltered
        // list.
        if(key!=null&&!key.isEmpty()){
            query.put("key", key);
        }

        Observable<BaseEntity<List<PatientEntity>>> call = null;
        // Type 1 requests the own-patients list and type 2 requests all patients; any other value
        // sends nothing and leaves the view untouched.
        if(type == 1){
            call = UserApiHolder.getApi().getMyPatients(query);
        } else if(type == 2){
            call = UserApiHolder.getApi().getAllPatients(query);
        }

        if(call != null){
            call.compose(RxSchedulers.<BaseEntity<List<PatientEntity>>>ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<List<PatientEntity>>>(context) {
                        @Override
                        protected void onSuccess(BaseEntity<List<PatientEntity>> t) {
                            // On page 1, even null or empty data clears the list and is shown, so
                            // a first page that returns nothing leaves the view with zero rows.
                            if (page == 1) {
                                patients.clear();

                                if (t.getData() != null) {
                                    patients.addAll(t.getData());
                                }
                                if (view != null) {
                                    view.showPatients(patients);
                                }
                            } else {
                                // A later page with no data leaves the list as it is and only
                                // tells the user there is nothing more to load.
                                if (t.getData() != null && t.getData().size() > 0) {
                                    patients.addAll(t.getData());
                                    if (view != null) {
                                        view.showPatients(patients);
                                    }
                                } else {
                                    if (view != null) {
                                        view.toast("没有更多数据!");
                                    }
                                }
                            }
                        }

                        @Override
                        protected void showError(int code, String error) {
                            // Base error handling runs first, and then the message is also shown
                            // as a toast if a view is attached.
                            super.showError(code, error);
                            if (view != null) {
                                view.toast(error);
                            }
                        }
                    });
        }
    }
}
