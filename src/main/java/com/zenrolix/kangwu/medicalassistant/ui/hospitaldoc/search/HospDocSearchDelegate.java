/*
 * Searches hospital documents under one parent folder. The folder id arrives in the arguments, the
 * presenter is the same one the folder list uses, and each search key from the base search screen
 * goes to its searchDocs. Tapped results behave as in the folder list: sub-folders open a nested
 * list with a title, and files are fetched and opened after the storage permission check, with
 * fileUrl carrying the choice across a permission request.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.search;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospFileAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist.HospDocListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist.HospDocListPresenter;
import com.zenrolix.kangwu.ui.base.BaseSearchDelegate;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * @desc 本类用于搜索医院资料
 */

public class HospDocSearchDelegate extends BaseSearchDelegate {
    /**
     * Folder id that limits the search. It is stored under the argument key search_key_words, and
     * it is not the search text.
     */
    private long parentId;

    @Override
    protected BasePresenter createPresenter() {
        return this.setupRecyclerView();
    }


    /**
     * Only the parent id is packed, and onCreate must read it back under the same key.
     */
    public static HospDocSearchDelegate newInstance(long parentId) {
        HospDocSearchDelegate delegate = new HospDocSearchDelegate();
        Bundle args = new Bundle();
        args.putLong("search_key_words", parentId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentId = getArguments().getLong("search_key_words");
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View view) {
        super.initWidgets(savedInstanceState, view);
        // Sets the search box hint once the base widgets exist.
        setSearchHint(R.string.hint_search_hosp_doc);
    }

    protected HospDocListPresenter setupRecyclerView() {
        return new HospDocListPresenter(getContext(), parentId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HospFileInfo fileInfo = (HospFileInfo) adapter.getData().get(position);
        if (fileInfo != null) {
            switch (fileInfo.getType()) {
                case 1:
                    // This always starts from its own support delegate, so the nested list is
                    // pushed on top of the search screen.
                    getSupportDelegate().start(HospDocListDelegate.newInstance(fileInfo.getId(), fileInfo.getName(), true));
                    break;
                case 2:
                    // Stored first so that a permission grant arriving later can still find the
                    // URL.
                    this.fileUrl = fileInfo.getUrl();
                    downloadFileWithCheck();
                    break;
                default:
                    break;
            }
        }
    }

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

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new HospFileAdapter(null);
    }

    /**
     * The key is passed on unchecked, because searchDocs handles empty keys with a toast.
     */
    @Override
    protected void onSearch(String searchKey) {
        ((HospDocListPresenter) presenter).searchDocs(searchKey);
    }
}
