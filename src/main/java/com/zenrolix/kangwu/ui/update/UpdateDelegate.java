/*
 * Shows the release notes of a newer version and lets the user download it or hide future prompts.
 * UpdateChecker creates it through newInstance, which stores the version info in the arguments;
 * onCreate reads it back before initWidgets shows the content. The update button asks for
 * confirmation off Wi-Fi, then checks storage permissions and hands the URL to DownloadService.
 */
package com.zenrolix.kangwu.ui.update;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.VersionInfoEntity;
import com.zenrolix.kangwu.storage.AppPreferences;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.util.NetworkUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class UpdateDelegate extends KangwuDelegate {

    /**
     * Restored from the arguments in onCreate, so it is available again when the fragment is
     * re-created.
     */
    private VersionInfoEntity versionInfo;

    @BindView(R.id.tv_update_info)
    TextView mTextUpdateInfo;

    public static UpdateDelegate newInstance(VersionInfoEntity info) {
        UpdateDelegate delegate = new UpdateDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", info);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            versionInfo = (VersionInfoEntity) getArguments().getSerializable("version");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_update;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        mTextUpdateInfo.setText(versionInfo.getContent());
    }

    @OnClick({R.id.btn_not_show, R.id.btn_update})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update) {
            if (!NetworkUtil.isWifi()) {
                ConfirmDialog.create(getContext(),
                        "网络提示",
                        "当前非wifi环境，是否升级？",
                        true,
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                downloadFileWithCheck();
                            }
                        }).show();
            } else {
                downloadFileWithCheck();
            }
        } else if (id == R.id.btn_not_show) {
            // false is the value UpdateChecker reads to skip automatic prompts; forced checks
            // still open this page.
            AppPreferences.getInstance().setUpdateVersionShown(false);//设置不显示
            popFragment();
        }
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 1001 is
     * granted, so the download resumes after the permission dialog.
     */
    @AfterPermissionGranted(1001)
    void downloadFileWithCheck() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (hasPermissions(getContext(), perms)) {
            startDownload(versionInfo.getUrl());
            // closed only once the download starts, so a first-time grant still reaches this page
            popFragment();
        } else {
            // The request code must match the 1001 in the annotation for that retry to happen.
            requestPermissions(this, com.zenrolix.kangwu.R.string.rationale_external_storage, 1001, perms);
        }
    }


    public void startDownload(String url) {
        // The file name is fixed, so each download overwrites the previous file; the notification
        // leads back to the hosting activity's class.
        DownloadService.start(getContext(), url, "medicalAssistant.apk",
                getActivity().getClass());
    }

}
