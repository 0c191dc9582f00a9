/*
 * Fetches messages and message summaries with auth headers. Each request runs off the main thread,
 * and its result reaches the attached view on the main thread. Paged messages build up in the
 * messages field across calls to loadMessages, so each showMessages call receives the whole list
 * loaded so far. Summaries are passed through without caching.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import android.content.Context;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MessagePresenter extends BasePresenterImpl<MessageContract.MessageContractView>
        implements MessageContract.MessageContractPresenter {

    /**
     * Holds every message loaded since the last page-1 request. The same list object is handed to
     * the view on each update.
     */
    private List<MessageEntity> messages = new ArrayList<>();

    public MessagePresenter(Context context) {
        super(context);
    }


    public void loadMessages(final int page) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // Paging travels in the headers: begin is the offset PageOffsets derives from the page
        // number, and size fixes 20 messages per page.
        headers.put("begin", String.valueOf(PageOffsets.pageOffset(page)));
        headers.put("size", String.valueOf(20));
        UserApiHolder.getApi().getMessageTypes(headers)
                .compose(RxSchedulers.<BaseEntity<List<MessageEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<MessageEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<MessageEntity>> entity) {
                        // The first page replaces the cached list, later pages append only when not empty
                        if (page == 1) {
                            messages.clear();
                            if (entity.getData() != null) {
                                messages.addAll(entity.getData());
                            }
                            // The view may be null when the response arrives, and the callback is
                            // skipped then.
                            if (view != null) {
                                view.showMessages(messages);
                            }
                        } else if (entity.getData() != null && entity.getData().size() > 0) {
                            // Reached only for a non-empty later page. For example, with pages 1
                            // and 2 full, a page 3 of 5 items grows the list from 40 to 45.
                            messages.addAll(entity.getData());
                            if (view != null) {
                                view.showMessages(messages);
                            }
                        }
                    }
                });
    }

    public void loadSummaries() {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        UserApiHolder.getApi().getMessageSummaries(headers)
                .compose(RxSchedulers.<BaseEntity<List<MessageSummaryEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<MessageSummaryEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<MessageSummaryEntity>> entity) {
                        if (view != null) {
                            // Null data is passed on as it is, and showSummaries ignores it.
                            view.showSummaries(entity.getData());
                        }
                    }
                });
    }

}
