/*
 * Base RxJava observer for API calls whose responses extend BaseEntity. It can show a loading
 * dialog from construction until the first response or error. Code 200 goes to onSuccess, code 301
 * sends the user to the login screen, and any other code or transport error shows a toast with a
 * code and message. In onError, transport errors are mapped to messages by exception type.
 */
package com.zenrolix.kangwu.net.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.activities.ProxyActivity;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.util.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

/**
 * Http net response 处理类
 * code = 200， 处理Entity中的数据
 * 其他code处理方式
 */
public abstract class BaseObserver<T extends BaseEntity> implements Observer {

    protected abstract void onSuccess(T t);

    private int errorCode = -1111;
    /**
     * Message used when the exception matches none of the type branches in onError.
     */
    private String errorMessage = "未知的错误！";
    private ProgressDialog progressDialog = null;
    private Context context;
    /**
     * When true, the dialog is dismissed in both handleResponse and onError.
     */
    private boolean showLoading = false;

    /**
     * Uses the application context and never shows a dialog.
     */
    protected BaseObserver() {
        this(AppHelper.getAppContext(), false);
    }

    /**
     * Requests the loading dialog, which only appears when the context is an Activity.
     */
    protected BaseObserver(Context context) {
        this(context, true);
    }

    public BaseObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        // The dialog appears as soon as the observer is constructed, before any subscription.
        if (showLoading) {
            showLoadingDialog(context);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        // The cast is unchecked; an item that is not a T fails with ClassCastException when
        // handleResponse reads it.
        this.handleResponse((T)o);
    }

    public void handleResponse(T t) {
        if (showLoading) {
            dismissLoadingDialog();
        }

        // Only the entity's own code is checked: for example, code 404 in the body ends in
        // showError(404, msg) even though the HTTP call succeeded.
        if (t.getCode() == 200) {
            onSuccess(t);

        } else if (t.getCode() == 301) {
            // 未登录或token失效，跳转登录页
            Toast.makeText(context, "未登录或token已失效，请登录后重试！", Toast.LENGTH_SHORT).show();
            // The host activity from config and the fragment from the ARouter path must both be
            // present; otherwise only the toast appears.
            ProxyActivity proxyActivity = (ProxyActivity) AppHelper.getConfigValue(ConfigKeys.ACTIVITY);
            KangwuDelegate loginDelegate = (KangwuDelegate) ARouter.getInstance().build("/login/LoginDelegate").navigation();
            if (loginDelegate != null && proxyActivity != null) {
                proxyActivity.getSupportDelegate().start(loginDelegate);
            }

        } else {
            showError(t.getCode(), t.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (showLoading) {
            dismissLoadingDialog();
        }
        Logger.logError("BaseObserver", throwable.getMessage());

        // HttpException is tested first so it keeps its HTTP status. SocketTimeoutException,
        // ConnectException, UnknownHostException and UnknownServiceException are all IOExceptions,
        // so they must precede the IOException branch or they would get its generic message.
        if (throwable instanceof HttpException){
            HttpException httpException = (HttpException) throwable;
            errorCode = httpException.code();
            errorMessage = httpException.getMessage();

        }else if (throwable instanceof SocketTimeoutException){
            errorMessage = context.getString(R.string.exception_socket_timeout);
        }else if (throwable instanceof ConnectException){
            errorMessage = context.getString(R.string.exception_connection_abnormal);
        }else if (throwable instanceof RuntimeException){
            errorMessage = context.getString(R.string.exception_runtime);
        }else if (throwable instanceof UnknownHostException){
            errorMessage = context.getString(R.string.exception_unknown_host);
        }else if (throwable instanceof UnknownServiceException){
            errorMessage = context.getString(R.string.exception_unknown_service);
        }else if (throwable instanceof IOException){
            errorMessage = context.getString(R.string.exception_no_network);
        }

        Logger.logError("BaseObserver", errorMessage + throwable.getMessage());
        // The HTTP status for HTTP errors, else the -1111 fallback.
        showError(errorCode, errorMessage);
    }

    @Override
    public void onComplete() {
        // Completion only logs, and the dialog is left to handleResponse or onError.
        Logger.logDebug("BaseObserver", "onComplete()");
    }

    protected void showError(int code, String msg){
        // For example, code 500 with message "busy" shows the toast code:500;Msg:busy.
        Toast.makeText(context, "code:"+ code + ";" + "Msg:"+ msg, Toast.LENGTH_SHORT).show();
    }

    private void showLoadingDialog(Context context) {
        // Non-Activity contexts such as the application context get no dialog.
        if (context != null && context instanceof Activity) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.loading_loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so a later show creates a new dialog.
            progressDialog = null;
        }
    }
}
