/*
 * Loads the hospital document entries under one parent folder and searches within it, passing
 * results to the base list through createSubscriber. It also downloads and opens a chosen file.
 * Every request takes the auth headers and adds the parent id as pid, and a search adds the key as
 * well. Opening a file first makes sure the OSS file manager has a token, then fetches the file,
 * starts a viewer and hides the loading indicator.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.oss.FileDownloadCallback;
import com.zenrolix.kangwu.medicalassistant.oss.OssFileManager;
import com.zenrolix.kangwu.medicalassistant.oss.TokenReadyCallback;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;
import com.zenrolix.kangwu.util.file.FileOpenUtil;
import com.zenrolix.kangwu.util.file.FileProviderConfig;

import java.io.File;
import java.util.WeakHashMap;

/**
 * @desc 医院资料列表请求数据的presenter
 */

public class HospDocListPresenter extends BaseListPresenter<HospFileInfo, BaseListView> {

    /**
     * Folder id sent as pid with both list and search requests. It is fixed for the presenter's
     * lifetime.
     */
    private final long parentId;

    public HospDocListPresenter(Context context, long parentId) {
        super(context);
        this.parentId = parentId;
    }

    public void nextPage() {
        // The map from getAuthHeaders is extended in place with pid before it is passed to the
        // request.
        WeakHashMap<String, String> authHeaders = RequestHeaders.getAuthHeaders();
        authHeaders.put("pid", String.valueOf(parentId));
        // The call runs on IO and results come back on the main thread. No page number is sent, so
        // one response holds the whole folder.
        HospitalApiHolder.getApi()
                .getResourceList(authHeaders)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(createSubscriber(context, true));
    }

    public void searchDocs(String searchKey) {
        // An empty or null key only shows a toast and sends nothing. Otherwise results go through
        // the same kind of subscriber as nextPage.
        if (TextUtils.isEmpty(searchKey)) {
            if (view != null) {
                view.toast("搜索关键字不能为空，请输入！");
            }
        } else {
            WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            headers.put("pid", String.valueOf(parentId));
            headers.put("key", searchKey);
            HospitalApiHolder.getApi()
                    .searchResources(headers)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(createSubscriber(context, true));
        }
    }

    /**
     * If the file manager is not initialised, opening waits for the token callback; otherwise it
     * proceeds at once. Either way openFile does the work.
     */
    public void downloadFile(final String url) {
        if (!OssFileManager.isInitialized()) {
            OssFileManager.requestToken(new TokenReadyCallback() {
                @Override
                public void onTokenReady() {
                    openFile(url);
                }
            });
        } else {
            openFile(url);
        }
    }

    private void openFile(String url) {
        // If no instance exists even after the token step, nothing happens and no loading
        // indicator is shown.
        if (OssFileManager.getInstance() != null) {
            if (view != null) {
                view.showLoading();
            }
            OssFileManager.getInstance().fetchFile(url, new FileDownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    // The file is handed to a viewer through FileProviderConfig.authority; loading
                    // is hidden only after the viewer is started.
                    Intent mIntent = FileOpenUtil.getOpenFileIntent(FileProviderConfig.authority, file.getPath());
                    // Loading is shown before the fetch and hidden on both success and failure, so
                    // each fetchFile call ends with one hideLoading while the view is attached.
                    context.startActivity(mIntent);

                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Failure shows the file manager's message and clears the loading state, but
                    // only while a view is attached.
                    if (view != null) {
                        view.toast(errorMsg);
                        view.hideLoading();
                    }
                }
            });
        }
    }
}
