/*
 * Asks the server whether a newer app version exists and, if so, opens UpdateDelegate with the
 * returned info. The constructor reads the installed version code once and can prepare a progress
 * dialog. checkVersion sends that code and an app type along with the auth header entries, then
 * handles the reply. A forced check either shows the update page or an up-to-date toast; an
 * automatic check shows the page only when a newer version exists and the stored preference allows
 * it.
 */
package com.zenrolix.kangwu.ui.update;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.AppVersion;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.VersionInfoEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.storage.AppPreferences;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;

import java.util.WeakHashMap;

public class UpdateChecker {

    private KangwuDelegate delegate;
    private ProgressDialog progressDialog;
    private boolean showProgress;//是否显示进度条
    private int currentVersionCode;//当前版本号

    public UpdateChecker(KangwuDelegate delegate, boolean showProgress) {
        this.delegate = delegate;
        this.showProgress = showProgress;
        if (this.showProgress) {
            progressDialog = ConfirmDialog.createProgressDialog(this.delegate.getContext());
            progressDialog.setMessage("正在检查中...");
            progressDialog.setCancelable(false);
            // Back cannot cancel the dialog, but a touch outside it can.
            progressDialog.setCanceledOnTouchOutside(true);
        }
        //获取当前版本号
        currentVersionCode = AppVersion.fromContext(AppHelper.getAppContext()).getVersionCode();
    }

    /**
     * @param force 是否强制显示
     */
    public void checkVersion(int appType, final boolean force) {
        if (showProgress) progressDialog.show();
        // Entries from getAuthHeaders are sent as query parameters along with type and version.
        WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
        params.put("type", String.valueOf(appType));
        params.put("version", String.valueOf(currentVersionCode));
        VersionApiProvider.getService()
                .getVersion(params)
                .compose(RxSchedulers.<BaseEntity<VersionInfoEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<VersionInfoEntity>>(delegate.getContext(), false) {
                    @Override
                    protected void onSuccess(BaseEntity<VersionInfoEntity> baseEntity) {
                        if (showProgress) progressDialog.dismiss();
                        final VersionInfoEntity info = baseEntity.getData();
                        // Example: with version 12 installed and 13 on the server, the page opens
                        // when forced or when the preference, cleared by UpdateDelegate's hide
                        // button, still allows it. With 13 installed and 13 on the server, only a
                        // forced check reacts, with a toast.
                        if (currentVersionCode < info.getVersion()) {
                            if (force || AppPreferences.getInstance().isUpdateVersionShown()) {
                                delegate.getSupportDelegate().start(UpdateDelegate.newInstance(info));
                            }
                        } else if (force) {
                            Toast.makeText(delegate.getContext(), "已经是新版本了", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorMsg) {
                        super.showError(errorCode, errorMsg);
                        // The dialog is dismissed on errors too, so it also closes when the
                        // request fails.
                        if (showProgress) progressDialog.dismiss();
                    }
                });

    }

}
