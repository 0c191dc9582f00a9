/*
 * Network side of the calling detail screen. Each request takes the auth headers, adds the message
 * id as header "id", runs the call on an I/O thread and delivers the result on the main thread
 * through the transformer. On success it passes the result to the view, checking first that the
 * view is still attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.calling;

import android.content.Context;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.CallingData;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.WeakHashMap;

public class CallingMsgPresenter extends BasePresenterImpl<CallingMsgContract.CallingView>
        implements CallingMsgContract.CallingPresenter {

    public CallingMsgPresenter(Context context) {
        super(context);
    }

    /**
     * 根据id获取呼叫服务的具体信息
     *
     * @param id 编号
     */
    public void loadDetail(long id) {
        // Ids of zero or below, such as the -1 default, skip the request, so the view never
        // receives data.
        if (id > 0) {
            WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            // The id travels as a request header, not as a path or query value.
            headers.put("id", String.valueOf(id));

            UserApiHolder.getApi()
                    .getCallingData(headers)
                    .compose(RxSchedulers.<BaseEntity<CallingData>>ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<CallingData>>(context) {
                        @Override
                        protected void onSuccess(BaseEntity<CallingData> baseEntity) {
                            // The view is null once detached, and the result is then dropped.
                            if (view != null) {
                                view.showCallingData(baseEntity.getData());
                            }
                        }
                    });
        }
    }

    /**
     * 接受患者的呼叫
     *
     * @param id 呼叫信息编号
     */
    public void acceptCall(long id) {
        // Unlike loadDetail, there is no id check here; the delegate passes the id from loaded
        // data.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(id));

        UserApiHolder.getApi()
                .acceptCall(headers)
                .compose(RxSchedulers.<BaseEntity<Object>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Object>>(context) {

                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity) {
                        if (view != null) {
                            // The response body is ignored, so any success marks the call
                            // accepted. Only onSuccess is overridden, so on failure the icon stays
                            // unselected and a later tap tries again.
                            view.markAccepted();
                        }
                    }
                });

    }
}
