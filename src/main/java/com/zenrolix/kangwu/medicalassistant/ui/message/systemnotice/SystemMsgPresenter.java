/*
 * Fetches one system message over the user API and hands its data to the attached view.
 * loadMessage is the only entry point, and nothing is kept between calls.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.SystemMessageEntity;

import java.util.WeakHashMap;

public class SystemMsgPresenter extends BasePresenterImpl<SystemMsgContract.SystemMsgView> implements SystemMsgContract.Presenter {

    public SystemMsgPresenter(Context context) {
        super(context);
    }

    public void loadMessage(long id) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // The message id travels as a header string beside the auth headers; id 42, for example,
        // becomes "42".
        headers.put("id", String.valueOf(id));

        UserApiHolder.getApi()
                .getSystemMessageVersion(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<SystemMessageEntity>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<SystemMessageEntity> messageEntityBaseEntity) {
                        // If no view is attached when the response arrives, the result is dropped.
                        // getData may still be null, which showMessage tolerates.
                        if (view != null) {
                            view.showMessage(messageEntityBaseEntity.getData());
                        }
                    }
                });
    }
}
