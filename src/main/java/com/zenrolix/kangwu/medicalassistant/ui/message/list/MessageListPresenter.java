/*
 * Fetches messages of one type for the list screen, sending paging and type as request headers.
 * Results go to the base list presenter's subscriber.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.list;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.WeakHashMap;

public class MessageListPresenter extends BaseListPresenter<MessageEntity, BaseListView> {

    public MessageListPresenter(Context context) {
        super(context);
    }

    public void loadMessages(int type) {
        // Always restarts at page 1 and flags the request as a refresh.
        pageIndex = 1;
        requestMessages(type, pageIndex, true);
    }

    private void requestMessages(int type, int index, boolean isRefresh) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // PageOffsets turns the page index into a begin offset, and the page size is fixed at 20.
        headers.put("begin", String.valueOf(PageOffsets.pageOffset(index)));
        headers.put("size", String.valueOf(20));
        headers.put("type", String.valueOf(type));

        UserApiHolder.getApi()
                .getMessageList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, isRefresh));
    }
}
