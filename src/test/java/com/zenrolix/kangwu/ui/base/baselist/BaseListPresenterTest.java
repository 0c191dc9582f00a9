/*
 * Exercises BaseListPresenter's page bookkeeping through createSubscriber, whose boolean says
 * whether the load is a refresh. The subscriber's onNext or onError drives calls on the attached
 * BaseListView. That view is a dynamic proxy that records each method name plus any boolean
 * arguments in calls, so call sequences compare as lists of strings. PageOffsets.pageOffset turns
 * pageIndex into the row offset of the next request.
 */
package com.zenrolix.kangwu.ui.base.baselist;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 20-row paging of every list screen: where the next page starts, when load-more ends, what a failure does. */
@RunWith(RobolectricTestRunner.class)
public class BaseListPresenterTest {
    static {
        AppTestSupport.init();
    }

    private final List<String> calls = new ArrayList<>();
    private BaseListPresenter<String, BaseListView> presenter;

    @Before
    public void attach() {
        presenter = new BaseListPresenter<String, BaseListView>(RuntimeEnvironment.getApplication()) {
        };
        // The list screen, recording what the presenter tells it (name and boolean arguments).
        presenter.attachView((BaseListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BaseListView.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null for methods without parameters, so an empty array is used
                    // instead. Non-boolean arguments, such as the row list, are left out of the
                    // recorded string.
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof Boolean) {
                            call.append(' ').append(arg);
                        }
                    }
                    calls.add(call.toString());
                    return null;
                }));
    }

    /**
     * Builds a code-200 entity whose data is rows copies of "row". Twenty rows make a full page;
     * fewer make a short one.
     */
    private static BaseEntity<List<String>> page(int rows) {
        return new Gson().fromJson("{\"code\":200,\"msg\":\"\",\"data\":"
                + new Gson().toJson(Collections.nCopies(rows, "row")) + "}", BaseEntity.class);
    }

    @Test
    public void fullPageKeepsLoadingShortPageEndsTheList() {
        // Offsets go 0 before any load, then 20 after a full refresh, then 40 after a short
        // load-more. So pageIndex advances by one page on each successful load, whether or not the
        // page was full.
        assertEquals(0, PageOffsets.pageOffset(presenter.pageIndex));
        presenter.createSubscriber(RuntimeEnvironment.getApplication(), true).onNext(page(20));
        assertEquals(Arrays.asList("setData true", "setLoadMoreEnabled true", "setRefreshing false", "loadMoreComplete"), calls);
        assertEquals(20, PageOffsets.pageOffset(presenter.pageIndex));
        calls.clear();
        presenter.createSubscriber(RuntimeEnvironment.getApplication(), false).onNext(page(5));
        assertEquals(Arrays.asList("setData false", "loadMoreEnd false"), calls);
        assertEquals(40, PageOffsets.pageOffset(presenter.pageIndex));
    }

    @Test
    public void failedLoadMoreOffersRetryFailedRefreshStopsTheSpinner() {
        // A failed load-more only asks the view to show its retry footer. A failed refresh
        // re-enables load-more and stops the spinner, and pageIndex stays at 1.
        presenter.createSubscriber(RuntimeEnvironment.getApplication(), false).onError(new SocketTimeoutException("timeout"));
        assertEquals(Arrays.asList("loadMoreFail"), calls);
        calls.clear();
        presenter.createSubscriber(RuntimeEnvironment.getApplication(), true).onError(new SocketTimeoutException("timeout"));
        assertEquals(Arrays.asList("setLoadMoreEnabled true", "setRefreshing false"), calls);
        assertEquals(1, presenter.pageIndex);
    }
}
