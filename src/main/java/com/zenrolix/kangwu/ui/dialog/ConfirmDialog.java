/*
 * Wraps an AlertDialog that is built but not yet shown, so callers create it first and then call
 * show(). There are two factories: create uses fixed labels and a ConfirmListener, and showConfirm
 * takes caller labels and an OnButtonClickListener. Both factories set the title, message and
 * cancelable flag the same way. createProgressDialog returns a bare spinner ProgressDialog that is
 * not wrapped, so the caller shows and dismisses it.
 */
package com.zenrolix.kangwu.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Title/message dialog with a confirm and a cancel button.
 */
public class ConfirmDialog {

    /**
     * Built once by a factory; the wrapper exposes only show(), so callers cannot reach the dialog
     * to dismiss it.
     */
    private final AlertDialog dialog;

    /**
     * Private so that instances come only from create or showConfirm, each of which supplies a
     * fully built dialog.
     */
    private ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Receives button taps from showConfirm; onNegative fires only on the negative button, not on
     * back or an outside tap.
     */
    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * "确定" calls listener.onConfirm (listener may be null); "取消" only closes the dialog.
     */
    public static ConfirmDialog create(Context context, String title, String msg, boolean cancelable,
                                       final ConfirmListener listener) {
        // The negative button gets a null listener, so tapping it only closes the dialog through
        // AlertDialog's default dismiss.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed and turns the confirm button into a plain
                        // close.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        return new ConfirmDialog(dialog);
    }

    /**
     * Buttons labelled positive/negative call listener.onPositive/onNegative.
     */
    public static ConfirmDialog showConfirm(Context context, String title, String msg, String positive,
                                            String negative, boolean cancelable,
                                            final OnButtonClickListener listener) {
        // Same build as create, but both labels come from the caller and each button reports to
        // its own callback.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                })
                .create();
        return new ConfirmDialog(dialog);
    }

    /**
     * Spinner style gives an indeterminate wheel; the caller sets any message and handles show and
     * dismiss.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }

    public void show() {
        dialog.show();
    }
}
