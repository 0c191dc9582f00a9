/*
 * Adds helpers on top of the permission and photo handling: typed access to parent fragments,
 * short toasts, and a non-cancelable loading dialog.
 */
package com.zenrolix.kangwu.delegates;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.delegates.bottom.BottomItemDelegate;

public abstract class KangwuDelegate extends PermissionCheckerDelegate {

    /**
     * Static, so every delegate shares one dialog, and hideLoading from any of them closes
     * whichever one is showing.
     */
    private static ProgressDialog progressDialog;

    /**
     * 用于获取成员Fragment的父Fragment
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends KangwuDelegate> T getParentDelegate() {
        // The cast is unchecked; the caller picks T.
        return (T) getParentFragment();
    }

    /**
     * 向上获取Fragment，遇到BottomItemDelegate时停止
     * @param <T>
     * @return
     */
    public <T extends KangwuDelegate> T getTopDelegate() {
        // Walks up the parent fragments and returns the highest one below a BottomItemDelegate.
        // For this→A→B→BottomItemDelegate it moves to A, then B, and stops because B's parent is a
        // BottomItemDelegate, returning B. If the direct parent is itself a BottomItemDelegate,
        // that parent is returned; with no parent the result is this.
        KangwuDelegate result = this;
        KangwuDelegate parent = getParentDelegate();
        if (parent != null) {
            result = parent;
            if (!(result instanceof BottomItemDelegate) ) {
                while (result.getParentDelegate() != null) {
                    if (result.getParentDelegate() instanceof BottomItemDelegate ) {
                        break;
                    } else {
                        result = result.getParentDelegate();
                    }
                }
            }
        }
        return (T) result;
    }

    /**
     * toast方法
     * @param msg
     */
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.loading_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showLoading builds a dialog for its own context.
            progressDialog = null;
        }
    }
}
