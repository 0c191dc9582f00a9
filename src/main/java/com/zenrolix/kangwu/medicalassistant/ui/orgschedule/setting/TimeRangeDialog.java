/*
 * Builds a bottom-anchored dialog where the user picks a begin time and an end time on four hour
 * and minute wheels, each time with a checkbox that pushes its hour past 24. The builder inflates
 * the layout, fills the wheels and wires the confirm and cancel buttons. It also sizes the window,
 * then stores the wheels in a parameter object that the confirm handler reads when clicked.
 * Confirm closes the dialog and reports the four numbers through TimeRangeListener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.Arrays;
import java.util.List;

public class TimeRangeDialog extends Dialog {

    /**
     * Set by the builder in create. The dialog only holds it and never reads it itself.
     */
    private TimeRangeParams params;

    public TimeRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(TimeRangeParams params) {
        this.params = params;
    }

    public static class TimeRangeDialogBuilder {

        private final Context context;
        private final TimeRangeParams params;

        public TimeRangeDialogBuilder(Context context) {
            this.context = context;
            params = new TimeRangeParams();
        }

        public TimeRangeDialog create() {

            // lightTheme defaults to true, so the first style is used unless that flag changes
            // before create.
            final TimeRangeDialog dialog = new TimeRangeDialog
                    (context, params.lightTheme ?
                            R.style.Theme_Light_NoTitle_Dialog :
                            R.style.Theme_Light_NoTitle_NoShadow_Dialog);

            View dialogContent = LayoutInflater.from(context).inflate
                    (R.layout.layout_start_and_end_time_picker, null);
            final CheckBox beginCheck = dialogContent.findViewById(R.id.chk_tomorrow_begin);
            final CheckBox endCheck = dialogContent.findViewById(R.id.chk_tomorrow_end);

            final WheelView beginHourView = dialogContent.findViewById(R.id.wv_begin_hour);
            beginHourView.setIsLoop(false);
            // Hours are the strings "00" to "23" and minutes are "00" to "59", both built by
            // createNumberList.
            beginHourView.setItems(createNumberList(0, 24), 12);

            final WheelView beginMinuteView = dialogContent.findViewById(R.id.wv_begin_minute);
            beginMinuteView.setIsLoop(false);
            beginMinuteView.setItems(createNumberList(0, 60), 0);

            final WheelView endHourView = dialogContent.findViewById(R.id.wv_end_hour);
            endHourView.setIsLoop(false);
            endHourView.setItems(createNumberList(0, 24), 12);

            final WheelView endMinuteView = dialogContent.findViewById(R.id.wv_end_minute);
            endMinuteView.setIsLoop(false);
            endMinuteView.setItems(createNumberList(0, 60), 0);

            // The handler reads the wheels from params rather than from the local variables. This
            // works because create stores them there before returning, and a click can only come
            // after that.
            dialogContent.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // The cast to String holds because every wheel item came from
                    // createNumberList, and parseInt turns a padded "08" into 8.
                    int beginHour = Integer.parseInt((String) params.beginHourWheel.getSelectedItem());
                    int beginMinute = Integer.parseInt((String) params.beginMinuteWheel.getSelectedItem());
                    int endHour = Integer.parseInt((String) params.endHourWheel.getSelectedItem());
                    int endMinute = Integer.parseInt((String) params.endMinuteWheel.getSelectedItem());
                    // A checked box adds 24, so 07:30 with the begin box checked is reported as
                    // 31:30. An end of 02:00 with its box checked becomes 26:00, which is greater
                    // than a begin of 22:00.
                    beginHour = beginCheck.isChecked() ? beginHour + 24 : beginHour;
                    endHour = endCheck.isChecked() ? endHour + 24 : endHour;
                    params.listener.onTimeSet(beginHour, beginMinute, endHour, endMinute);
                }
            });

            dialogContent.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // The decor padding is cleared so the content can span the full window width, which is
            // then pinned to the bottom with a slide-up animation.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);

            dialog.setContentView(dialogContent);

            // cancelable defaults to true, so tapping outside or pressing back dismisses the
            // dialog without calling the listener.
            dialog.setCanceledOnTouchOutside(params.cancelable);
            dialog.setCancelable(params.cancelable);

            params.beginHourWheel = beginHourView;
            params.beginMinuteWheel = beginMinuteView;
            params.endHourWheel = endHourView;
            params.endMinuteWheel = endMinuteView;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * This must be set before the user confirms, since the confirm handler calls the listener
         * directly.
         */
        public TimeRangeDialogBuilder setOnTimeSetListener(TimeRangeListener listener) {
            params.listener = listener;
            return this;
        }

        /**
         * Returns count numbers starting at begin, with a zero pad below 10: begin 0 and count 3
         * give "00", "01", "02". The list has a fixed size because it comes from Arrays.asList.
         */
        private static List<String> createNumberList(int begin, int count) {
            String[] listItems = new String[count];
            for (int start = begin; start < begin + count; start++)
                listItems[start - begin] = (start < 10 ? "0" : "") + start;
            return Arrays.asList(listItems);
        }

    }

    /**
     * One instance per builder, filled by create and then handed to the dialog it returns.
     */
    private static final class TimeRangeParams {

        private boolean lightTheme = true;
        private boolean cancelable = true;
        private TimeRangeListener listener;
        private WheelView beginHourWheel;
        private WheelView beginMinuteWheel;
        private WheelView endHourWheel;
        private WheelView endMinuteWheel;
    }

    /**
     * Hours range from 0 to 47 when the matching box is checked, and minutes from 0 to 59.
     */
    public interface TimeRangeListener {
        void onTimeSet(int hourOfBegin, int minuteOfBegin,
                       int hourOfEnd, int minuteOfEnd);
    }
}
