/*
 * Shows one folder level of hospital documents as a refreshable list. The presenter is built
 * around the folder key taken from the arguments, and loadData asks it for that folder's single
 * page. Tapping an entry either opens a nested list for a sub-folder (type 1) or, once storage
 * permissions are held, passes the file URL to the presenter to fetch and open (type 2). The
 * fileUrl field carries the chosen URL across a permission request, because the permission
 * callback runs downloadFileWithCheck again without arguments.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospFileAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.search.HospDocSearchDelegate;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * @class describe 医院的资料列表
 */
public class HospDocListDelegate extends BaseRefreshListDelegate {

    /**
     * Parent id sent as pid with the list request. It is read from the arguments in onCreate, so
     * it stays 0 before then, or when no arguments were set.
     */
    private long fileTypeKey;
    private String fileTypeName;
    /**
     * When false the toolbar is hidden. Children opened from a folder entry pass true, so nested
     * levels show a title and the search button.
     */
    private boolean displayTitle;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter keeps fileTypeKey from construction time, so it only sees the value
        // assigned before this call runs.
        return setupRecyclerView();
    }

    /**
     * Packs the three values into the argument bundle. The keys must match those read back in
     * onCreate.
     */
    public static HospDocListDelegate newInstance(long fileTypeKey, String fileTypeName, boolean displayTitle) {
        HospDocListDelegate delegate = new HospDocListDelegate();
        Bundle args = new Bundle();
        args.putLong("file_type_key", fileTypeKey);
        args.putString("file_type_name", fileTypeName);
        args.putBoolean("display_title", displayTitle);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fileTypeKey = getArguments().getLong("file_type_key");
            fileTypeName = getArguments().getString("file_type_name");
            // Defaults to false, so a bundle without this key hides the toolbar.
            displayTitle = getArguments().getBoolean("display_title", false);
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View view) {
        super.initWidgets(savedInstanceState, view);
        if (toolbar != null) {
            if (!displayTitle) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle(fileTypeName);
                toolbar.setRightText("{fa-search}"); // searches within this folder (onTitleMoreClick)
            }
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new HospFileAdapter(null);
    }

    protected HospDocListPresenter setupRecyclerView() {
        return new HospDocListPresenter(getContext(), fileTypeKey);
    }

    @Override
    protected void loadData() {
        ((HospDocListPresenter) presenter).nextPage();
    }

    @Override
    protected void loadMore() {
        // Ends paging at once because nextPage sends no page number, so the first load is the
        // whole folder.
        loadMoreEnd(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list directly, and a null entry is ignored.
        HospFileInfo fileInfo = (HospFileInfo) adapter.getData().get(position);
        if (fileInfo != null) {
            switch (fileInfo.getType()) {
                case 1:
                    // A sub-folder reuses this same class with its own id and name and a visible
                    // title, so browsing nests one list per level.
                    HospDocListDelegate childDelegate = newInstance(fileInfo.getId(), fileInfo.getName(), true);
                    // 当在父界面中使用时，直接使用父界面的代理来进行跳转
                    if (getParentDelegate() != null) {
                        getParentDelegate().getSupportDelegate().start(childDelegate);
                    } else {
                        getSupportDelegate().start(childDelegate);
                    }
                    break;
                case 2:
                    // Stored before the check because, if permissions must be requested,
                    // downloadFileWithCheck runs again later without arguments and reads the URL
                    // from this field.
                    this.fileUrl = fileInfo.getUrl();
                    downloadFileWithCheck();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTitleMoreClick() {
        // The search screen gets this folder's key, so its presenter sends the same pid.
        getSupportDelegate().start(HospDocSearchDelegate.newInstance(fileTypeKey));
    }

    /**
     * Request code 1001 ties this method to the request below. EasyPermissions calls it again once
     * every permission in perms has been granted.
     */
    @AfterPermissionGranted(1001)
    void downloadFileWithCheck() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (hasPermissions(getContext(), perms)) {
            downloadFile(fileUrl);
        } else {
            requestPermissions(this, R.string.rationale_external_storage,
                    1001, perms);
        }
    }

    private String fileUrl;

    private void downloadFile(String fileUrl) {
        ((HospDocListPresenter) presenter).downloadFile(fileUrl);
    }
}
