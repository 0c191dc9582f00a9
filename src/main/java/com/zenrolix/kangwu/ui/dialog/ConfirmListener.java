package com.zenrolix.kangwu.ui.dialog;

/**
 * Called when the user confirms a ConfirmDialog.
 */
public interface ConfirmListener {
    void onConfirm();
}
