/*
 * Adds a presenter and one shared blocking progress dialog to BaseActivity. It implements IView's
 * toast and loading methods for every subclass.
 */
package com.zenrolix.kangwu.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

/**
 * Activity with a presenter: createPresenter runs before the layout is built, and the presenter
 * is attached to this view and detached on destroy.
 */
public abstract class BaseMvpActivity<V extends IView, P extends BasePresenter> extends BaseActivity implements IView {

    protected P presenter;
    private ProgressDialog progressDialog;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is made and attached before super.onCreate, so initUiAndListener can
        // already use it. A null presenter is allowed.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so that it does not outlive the window it is shown in.
        hideLoading();
        super.onDestroy();
        // After detachView the presenter no longer refers to this activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void toast(String msg) {
        ShowMsg(msg);
    }

    @Override
    public void showLoading() {
        // One dialog is created on first use and then reused. Because it cannot be cancelled, it
        // stays up until hideLoading runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(com.zenrolix.kangwu.R.string.loading_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
