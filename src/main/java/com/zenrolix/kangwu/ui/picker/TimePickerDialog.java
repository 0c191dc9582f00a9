/*
 * Builds a bottom-anchored dialog with two non-looping wheels, hours 00 to 23 and minutes 00 to
 * 59, and reports the confirmed time to an OnTimeSelectedListener. TimePickerBuilder holds the
 * initial hour and minute. create() inflates the layout, fills the wheels and wires both buttons.
 * It then stores the wheels in a TimePickerParams, which the confirm handler reads at click time.
 */
package com.zenrolix.kangwu.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.Arrays;
import java.util.List;

public class TimePickerDialog extends Dialog {

    private TimePickerParams params;

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setParams(TimePickerParams params) {
        this.params = params;
    }

    /**
     * Shared by builder and dialog: the builder sets the listener before create(), and create()
     * adds the wheels. shadow chooses the theme, and cancelable drives both cancel modes.
     */
    private final static class TimePickerParams {
        private WheelView hourWheel;
        private WheelView minuteWheel;
        private OnTimeSelectedListener listener;
        private boolean shadow = true;
        private boolean cancelable = true;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    public static class TimePickerBuilder {
        private final TimePickerParams params;
        private final Context context;

        /**
         * Initial selection, 0 (00:00) unless set, passed to the wheels unchanged.
         */
        private int hour;
        private int minute;

        public TimePickerBuilder(Context context) {
            this.context = context;
            this.hour = 0;
            this.minute = 0;
            this.params = new TimePickerParams();
        }

        public TimePickerBuilder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public TimePickerBuilder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context,
                    (params.shadow ? R.style.Theme_Light_NoTitle_Dialog
                            : R.style.Theme_Light_NoTitle_NoShadow_Dialog));

            View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker, null);

            WheelView hourWheel = (WheelView)view.findViewById(R.id.wv_hour);
            hourWheel.setIsLoop(false);
            // The list starts at 0, so index n holds the label of n; e.g. 9 is "09".
            hourWheel.setItems(createNumberList(0, 24), hour);

            WheelView minuteWheel = (WheelView)view.findViewById(R.id.wv_minute);
            minuteWheel.setIsLoop(false);
            minuteWheel.setItems(createNumberList(0, 60), minute);

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses cancel() rather than dismiss(): Dialog.cancel also runs any
                    // OnCancelListener before dismissing. The selected labels are then parsed,
                    // e.g. "07" to 7, and passed to the listener, which must be set on the builder
                    // since it is called without a null check.
                    dialog.cancel();
                    int _hour = Integer.parseInt((String) params.hourWheel.getSelectedItem());
                    int _minute = Integer.parseInt((String) params.minuteWheel.getSelectedItem());
                    params.listener.onTimeSelected(_hour, _minute);
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cancel path as confirm, but without a callback.
                    dialog.cancel();
                }
            });

            // Full-width, content-height window pinned to the bottom, with no decor padding and
            // the slide-up panel animation.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.cancelable);
            dialog.setCancelable(params.cancelable);

            // Assigned after wiring; the confirm handler reads them only when clicked, after
            // create() has returned.
            params.hourWheel = hourWheel;
            params.minuteWheel = minuteWheel;
            dialog.setParams(params);
            return dialog;
        }

        public TimePickerBuilder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.params.listener = listener;
            return this;
        }

        /**
         * Zero-pads values below 10; (0, 24) gives "00" to "23", and (0, 60) gives "00" to "59".
         */
        private static List<String> createNumberList(int min, int count) {
            String[] list = new String[count];
            for (int i = min; i < min + count; i++) {
                list[i - min] = (i < 10 ? "0" : "") + i;
            }
            return Arrays.asList(list);
        }
    }
}
