/*
 * Shows a single-column wheel picker as a full-width dialog that slides up from the bottom of the
 * screen. Builder collects the listener into a PickerState, then build inflates the layout, wires
 * the confirm and cancel buttons, sizes the window and hands the state to the new dialog. setItems
 * reads that state, so it can only be called on a dialog returned by build. Confirm closes the
 * dialog and then passes the wheel's current item to the listener; cancel, the back key or a touch
 * outside only close it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.List;

/**
 * 联系人选择器
 */
public class LevelPicker extends Dialog {
    /**
     * Null until Builder.build calls setState; it holds the wheel that setItems fills.
     */
    private PickerState state;

    public LevelPicker(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setState(PickerState state) {
        this.state = state;
    }

    /**
     * Stores the list in the shared state and gives it to the wheel with looping turned off;
     * returns this so it can be chained after build.
     */
    public LevelPicker setItems(List items) {
        state.items = items;
        state.wheel.setIsLoop(false);
        state.wheel.setItems(items, 0);
        return this;
    }

    /**
     * Shared by the Builder and the dialog it builds, so the confirm handler reads the wheel and
     * listener through it. Nothing outside LevelPicker can change shadow, so it stays true.
     */
    private static final class PickerState {
        private List items;
        private boolean shadow = true;
        private OnSelectedListener listener;
        private WheelView wheel;
    }

    public static class Builder<T> {
        private final Context context;
        private final PickerState state;

        public Builder(Context context) {
            this.context = context;
            state = new PickerState();
        }

        /**
         * Must be set before the user can press confirm, because the confirm handler calls the
         * listener with no check.
         */
        public Builder setListener(OnSelectedListener<T> listener) {
            state.listener = listener;
            return this;
        }

        public LevelPicker build() {
            // Since shadow is always true here, the shadowed dialog theme is the one chosen.
            final LevelPicker picker = new LevelPicker(context, state.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_picker, null);
            WheelView wheel = (WheelView) view.findViewById(R.id.wv_contact);
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, then the selection is read from the wheel and
                    // handed to the listener.
                    picker.cancel();
                    Object selectedItem = state.wheel.getSelectedItem();
                    //noinspection unchecked
                    state.listener.onItemSelected(selectedItem);
                }
            });

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.cancel();
                }
            });

            Window dialogWindow = picker.getWindow();
            // With the decor padding cleared, the MATCH_PARENT width below runs from edge to edge
            // of the screen.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            picker.setContentView(view);
            picker.setCanceledOnTouchOutside(true);
            picker.setCancelable(true);
            // The wheel is stored before setState so that a later setItems call can reach it.
            state.wheel = wheel;
            picker.setState(state);
            return picker;
        }
    }
    public interface OnSelectedListener<T> {
        void onItemSelected(T item);
    }
}
