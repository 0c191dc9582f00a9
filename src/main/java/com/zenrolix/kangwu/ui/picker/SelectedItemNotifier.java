/*
 * Runnable that reports a PickerView's currently selected index to its listener, which must be set
 * before it runs.
 */
package com.zenrolix.kangwu.ui.picker;

final class SelectedItemNotifier implements Runnable {
    final PickerView picker;

    SelectedItemNotifier(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        // 通知目前选中的项
        picker.listener.onItemSelected(PickerView.getSelectedIndex(picker));
    }
}
