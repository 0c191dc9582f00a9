/*
 * Base presenter for paged lists. createSubscriber builds a network observer that passes each page
 * of results to handleData, or on error to handleResult, and both of these drive a BaseListView.
 * pageIndex starts at 1 and moves forward only after a successful response.
 */
package com.zenrolix.kangwu.ui.base.baselist;

import android.content.Context;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.observer.BaseObserver;

import java.util.List;

public abstract class BaseListPresenter<T, V extends BaseListView> extends BasePresenterImpl<V> {

    protected int pageIndex = 1;

    public BaseListPresenter(Context context) {
        super(context);
    }

    protected BaseObserver<BaseEntity<List<T>>> createSubscriber(Context context, final boolean isFresh) {
        return new BaseObserver<BaseEntity<List<T>>>(context) {
            @Override
            protected void onSuccess(BaseEntity<List<T>> response) {
                handleData(response.getData(), isFresh);

            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                handleResult(isFresh);
            }
        };
    }

    /**
     * A page with fewer than 20 items is treated as the last one, with isFresh passed as the gone
     * flag. A refresh returning 12 items calls loadMoreEnd(true), while a next page of exactly 20
     * items calls loadMoreComplete. Refreshes also re-enable load-more and stop the spinner.
     */
    protected void handleData(final List data, final boolean isFresh) {
        nextPage();
        int size = data == null ? 0 : data.size();
        if (view != null) {
            view.setData(data, isFresh);
            if (isFresh) {
                view.setLoadMoreEnabled(true);
                view.setRefreshing(false);
            }

            if (size < 20) {
                view.loadMoreEnd(isFresh);
            } else {
                view.loadMoreComplete();
            }
        }
    }

    /**
     * A failure leaves pageIndex unchanged. A failed refresh still restores the load-more and
     * spinner state.
     */
    protected void handleResult(boolean isFresh) {
        if (view != null) {
            if (isFresh) {
                view.setLoadMoreEnabled(true);
                view.setRefreshing(false);
            } else {
                view.loadMoreFail();
            }
        }
    }

    private void nextPage() {
        pageIndex++;
    }
}
