/*
 * Builds a bottom-anchored dialog with year (2000 to 2100) and month (01 to 12) pickers and
 * reports the confirmed pair to an OnYearMonthSelectedListener. YearMonthPickerBuilder holds the
 * initial year and month and optional bounds. create() fills both pickers and wires a shared
 * listener to both that pulls the selection back inside the bounds. It then stores the pickers in
 * a YearMonthPickerParams, which the confirm button reads at click time.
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class YearMonthPickerDialog extends Dialog {
    private YearMonthPickerParams mParams;

    public YearMonthPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only create() calls this, after both pickers are wired.
     */
    private void setParams(YearMonthPickerParams params) {
        mParams = params;
    }

    /**
     * Filled in two steps: the builder sets the listener before create(), and create() adds the
     * pickers at its end. cancelable feeds both setCanceledOnTouchOutside and setCancelable.
     */
    private final static class YearMonthPickerParams {
        private PickerView yearPicker;
        private PickerView monthPicker;
        private OnYearMonthSelectedListener listener;
        private boolean shadow = true;
        private boolean cancelable = true;
    }

    public interface OnYearMonthSelectedListener {
        /**
         * Month arrives as the parsed label, 1 to 12.
         */
        void onYearMonthSelected(int year, int month);
    }

    public static class YearMonthPickerBuilder {
        private final Context context;
        private final YearMonthPickerParams params;

        /**
         * Null means unset: year and month then start at today's date, and a null bound is skipped
         * by the listener.
         */
        private Integer year;
        private Integer month;
        private Integer minYear, maxYear;
        private Integer minMonth, maxMonth;

        public YearMonthPickerBuilder(Context context) {
            this.context = context;
            this.params = new YearMonthPickerParams();
        }

        /**
         * Converted to a picker index in create() as year - 2000.
         */
        public YearMonthPickerBuilder setYear(int year) {
            this.year = year;
            return this;
        }

        public YearMonthPickerBuilder setMonth(int month) {
            this.month = month;
            return this;
        }

        public YearMonthPickerBuilder setOnYearMonthSelectedListener(OnYearMonthSelectedListener listener) {
            params.listener = listener;
            return this;
        }

        public YearMonthPickerDialog create() {
            final YearMonthPickerDialog dialog = new YearMonthPickerDialog(context,
                    (params.shadow ? R.style.Theme_Light_NoTitle_Dialog
                            : R.style.Theme_Light_NoTitle_NoShadow_Dialog));
            // Inflated without a parent; setContentView attaches it later.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_year_and_month_picker, null);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Today's date backs any initial value left null.
            Calendar calendar = Calendar.getInstance();

            final PickerView yearPicker = (PickerView)view.findViewById(R.id.picker_year);
            // 101 labels from "2000" to "2100"; index = year - 2000, e.g. 2031 is index 31.
            yearPicker.setDataList(createNumberList(2000, 101));
            if (year != null) {
                yearPicker.setCurrentItem(year - 2000);
            } else {
                yearPicker.setCurrentItem(calendar.get(Calendar.YEAR) - 2000);
            }
            // Wrap-around off, so scrolling stops at the first and last entries.
            yearPicker.setNotLoop();

            final PickerView monthPicker = (PickerView)view.findViewById(R.id.picker_month);
            monthPicker.setDataList(createNumberList(1, 12));
            if (month != null) {
                monthPicker.setCurrentItem(month);
            } else {
                // Calendar.MONTH counts from 0, matching the index in the 01 to 12 list; e.g.
                // October is 9, shown as "10".
                monthPicker.setCurrentItem(calendar.get(Calendar.MONTH));
            }
            monthPicker.setNotLoop();

            // Called on a change to either picker; it ignores the index and reads both values
            // back. On minYear, a month below minMonth snaps to minMonth, and a year below minYear
            // jumps to minYear.
            OnItemSelectedListener yearMonthListener = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Calendar calendar = Calendar.getInstance();
                    if (minYear != null) {
                        if (Integer.parseInt((String) yearPicker.getCurrentItemValue()) == minYear) {
                            if (minMonth != null
                                    && Integer.parseInt((String) monthPicker.getCurrentItemValue()) < minMonth) {
                                monthPicker.setCurrentItem(minMonth - 1);
                            }
                        } else if (Integer.parseInt((String) yearPicker.getCurrentItemValue()) < minYear) {
                            yearPicker.setCurrentItem(minYear - 2000);
                        }
                    }
                    // The upper bound mirrors the lower one; e.g. maxYear 2030 with maxMonth 4
                    // turns 2030-09 into 2030-04, and any later year jumps back to 2030.
                    if (maxYear != null) {
                        if (Integer.parseInt((String) yearPicker.getCurrentItemValue()) == maxYear) {
                            if (maxMonth != null
                                    && Integer.parseInt((String) monthPicker.getCurrentItemValue()) > maxMonth) {
                                monthPicker.setCurrentItem(maxMonth - 1);
                            }
                        } else if (Integer.parseInt((String) yearPicker.getCurrentItemValue()) > maxYear) {
                            yearPicker.setCurrentItem(maxYear - 2000);
                        }
                    }
                    calendar.set(Integer.parseInt((String) yearPicker.getCurrentItemValue()),
                            Integer.parseInt((String) monthPicker.getCurrentItemValue()) - 1, 1);
                    calendar.roll(Calendar.DATE, false);
                }
            };

            // Both pickers share the listener, since either change can leave the pair out of
            // bounds.
            yearPicker.setListener(yearMonthListener);
            monthPicker.setListener(yearMonthListener);

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses, then parses the labels (e.g. "09" to 9). The listener has no null
                    // check, so it must be set on the builder.
                    dialog.dismiss();
                    int selectYear = Integer.parseInt((String) params.yearPicker.getCurrentItemValue());
                    int selectMonth = Integer.parseInt((String) params.monthPicker.getCurrentItemValue());
                    params.listener.onYearMonthSelected(selectYear, selectMonth);
                }
            });

            // Same window setup as the other pickers: no decor padding, full width, content
            // height, bottom gravity and the slide-up animation.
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

            // Assigned last; the confirm handler reads them through params only when clicked.
            params.yearPicker = yearPicker;
            params.monthPicker = monthPicker;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * Zero-padded labels counting up from start; (1, 12) gives "01" to "12", and (2000, 101)
         * gives "2000" to "2100".
         */
        private static List<String> createNumberList(int start, int count) {
            String[] dataList = new String[count];
            for (int i = start; i < start + count; i++) {
                dataList[i - start] = (i < 10 ? "0" : "") + i;
            }
            return Arrays.asList(dataList);
        }
    }
}
