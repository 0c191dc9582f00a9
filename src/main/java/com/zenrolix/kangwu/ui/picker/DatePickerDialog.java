/*
 * Builds a bottom-anchored dialog with three number pickers for year (2000 to 2100), month (01 to
 * 12) and day, and reports the confirmed date to an OnDateSelectedListener. DatePickerBuilder
 * collects an initial date and optional bounds. create() then inflates the layout, fills and
 * positions the pickers, and wires one shared listener to year and month; that listener clamps
 * them to the bounds and resizes the day list to the month length. A second listener keeps the day
 * inside the bounds, and the confirm button reads all three values through the DatePickerParams
 * the dialog holds.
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

/**
 * 日期选择(年月日)对话框
 */
public class DatePickerDialog extends Dialog {

    private DatePickerParams mParams;

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Called only by create(), once all pickers are wired.
     */
    private void setParams(DatePickerParams params) {
        mParams = params;
    }

    /**
     * Filled in two steps: the builder sets listener before create(), and create() adds the three
     * pickers at its end. shadow chooses the dialog theme, and cancelable drives both back-key and
     * outside-touch cancelling.
     */
    private final static class DatePickerParams {
        private PickerView yearPicker;
        private PickerView monthPicker;
        private PickerView dayPicker;
        private OnDateSelectedListener listener;
        private boolean shadow = true;
        private boolean cancelable = true;
    }

    public interface OnDateSelectedListener {
        /**
         * Values are the parsed picker labels, so month runs from 1 to 12 and day starts at 1.
         */
        void onDateSelected(int year, int month, int monthDay);
    }

    public static class DatePickerBuilder {
        private final Context context;
        private final DatePickerParams params;

        /**
         * Null means unset: the initial selection then falls back to today's date, and a null
         * bound is skipped by the listeners.
         */
        private Integer year;
        private Integer month;
        private Integer day;
        private Integer minYear, maxYear;
        private Integer minMonth, maxMonth;
        private Integer minDay, maxDay;

        public DatePickerBuilder(Context context) {
            this.context = context;
            this.params = new DatePickerParams();
        }

        /**
         * 设置最小年份
         * @param year 年份
         * @return 当前对象，方便链式调用
         */
        public DatePickerBuilder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public DatePickerBuilder setMinMonth(int month) {
            minMonth = month;
            return this;
        }

        public DatePickerBuilder setMinDay(int day) {
            minDay = day;
            return this;
        }

        /**
         * Converted to a picker index in create() as year - 2000; setDay likewise becomes day - 1.
         */
        public DatePickerBuilder setYear(int year) {
            this.year = year;
            return this;
        }

        public DatePickerBuilder setMonth(int month) {
            this.month = month;
            return this;
        }

        public DatePickerBuilder setDay(int day) {
            this.day = day;
            return this;
        }

        public DatePickerBuilder setOnDateSelectedListener(OnDateSelectedListener listener) {
            params.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            // Picks the shadowed or shadowless no-title theme from params.shadow.
            final DatePickerDialog dialog = new DatePickerDialog(context,
                    (params.shadow ? R.style.Theme_Light_NoTitle_Dialog
                            : R.style.Theme_Light_NoTitle_NoShadow_Dialog));
            // Inflated without a parent; setContentView attaches it to the dialog window later.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Supplies today's date for any initial value the builder left null.
            Calendar calendar = Calendar.getInstance();
            final PickerView dayPicker = (PickerView)view.findViewById(R.id.picker_day);
            // Starts with 31 days. The list is rebuilt with the real month length once the
            // listeners are set, and again whenever the year or month selection fires.
            dayPicker.setDataList(createNumberList(1, 31));
            if (day != null) {
                dayPicker.setCurrentItem(day - 1);
            } else {
                dayPicker.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            }
            final PickerView yearPicker = (PickerView)view.findViewById(R.id.picker_year);
            // 101 labels from "2000" to "2100", so index = year - 2000; e.g. 2024 is index 24.
            yearPicker.setDataList(createNumberList(2000, 101));
            if (year != null) {
                yearPicker.setCurrentItem(year - 2000);
            } else {
                yearPicker.setCurrentItem(calendar.get(Calendar.YEAR) - 2000);
            }
            // Turns off wrap-around, so scrolling stops at the first and last entries.
            yearPicker.setNotLoop();
            final PickerView monthPicker = (PickerView)view.findViewById(R.id.picker_month);
            monthPicker.setDataList(createNumberList(1, 12));
            if (month != null) {
                monthPicker.setCurrentItem(month);
            } else {
                // Calendar.MONTH counts from 0, which matches the index in the 01 to 12 list; e.g.
                // March is 2, shown as "03".
                monthPicker.setCurrentItem(calendar.get(Calendar.MONTH));
            }
            monthPicker.setNotLoop();

            // Runs on a year or month change. It first pulls the selection back inside the min and
            // max bounds, then rebuilds the day list to the selected month's length. The index
            // argument is ignored, and every value is read back from the pickers.
            OnItemSelectedListener yearMonthListener = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Calendar calendar = Calendar.getInstance();
                    // On minYear, a month before minMonth moves to index minMonth - 1; a year
                    // before minYear jumps to minYear. E.g. minYear 2020, minMonth 6 and a
                    // selection of 2020-03 becomes 2020-06.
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
                    // Mirror of the minimum check for the upper bound.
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
                    // Month length: set the calendar to day 1 of the selected month, then roll
                    // DATE down one. roll wraps inside the month without touching month or year,
                    // so day 1 becomes the last day; e.g. February 2024 gives 29 and April gives
                    // 30.
                    calendar.set(Integer.parseInt((String) yearPicker.getCurrentItemValue()),
                            Integer.parseInt((String) monthPicker.getCurrentItemValue()) - 1, 1);
                    calendar.roll(Calendar.DATE, false);
                    int maxDay = calendar.get(Calendar.DATE);

                    // Keeps the same day index across the rebuild but clamps it to the last day
                    // when the new month is shorter; e.g. index 30 (day 31) moving into April
                    // becomes index 29 (day 30).
                    int currentDay = dayPicker.getCurrentIndex();
                    dayPicker.setDataList(createNumberList(1, maxDay));
                    int day = currentDay >= maxDay ? maxDay - 1 : currentDay;
                    dayPicker.setCurrentItem(day);
                }
            };
            // Clamps the day only when the full min or max date is set and year and month sit
            // exactly on it. maxDay here is the builder field, not the month length computed in
            // yearMonthListener.
            OnItemSelectedListener dayListener = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (minYear != null && minMonth != null && minDay != null
                            && Integer.parseInt((String) yearPicker.getCurrentItemValue()) == minYear
                            && Integer.parseInt((String) monthPicker.getCurrentItemValue()) == minMonth
                            && Integer.parseInt((String) dayPicker.getCurrentItemValue()) < minDay) {
                        // minDay - 1 is the picker index of minDay.
                        dayPicker.setCurrentItem(minDay - 1);
                    }
                    if (maxYear != null && maxMonth != null && maxDay != null
                            && Integer.parseInt((String) yearPicker.getCurrentItemValue()) == maxYear
                            && Integer.parseInt((String) monthPicker.getCurrentItemValue()) == maxMonth
                            && Integer.parseInt((String) dayPicker.getCurrentItemValue()) > maxDay) {
                        dayPicker.setCurrentItem(maxDay - 1);
                    }
                }
            };

            // Year and month share one listener because a change to either can change the month
            // length.
            yearPicker.setListener(yearMonthListener);
            monthPicker.setListener(yearMonthListener);
            dayPicker.setListener(dayListener);
            // Invoked once by hand so the initial selection is also clamped; the index passed is
            // not used.
            yearMonthListener.onItemSelected(monthPicker.getCurrentIndex());

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then parses the zero-padded labels back to ints (e.g. "03"
                    // to 3). The listener is called without a null check, so it must be set on the
                    // builder.
                    dialog.dismiss();
                    int selectYear = Integer.parseInt((String) params.yearPicker.getCurrentItemValue());
                    int selectMonth = Integer.parseInt((String) params.monthPicker.getCurrentItemValue());
                    int selectDay = Integer.parseInt((String) params.dayPicker.getCurrentItemValue());
                    params.listener.onDateSelected(selectYear, selectMonth, selectDay);
                }
            });

            // Window setup: no decor padding, full width and content height, anchored to the
            // bottom with the slide-up panel animation.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);

            dialog.setContentView(view);
            // One flag drives both outside-touch and back-key cancelling.
            dialog.setCanceledOnTouchOutside(params.cancelable);
            dialog.setCancelable(params.cancelable);

            // Assigned only after all wiring. The confirm handler reads them through params at
            // click time, which cannot come before create() returns.
            params.yearPicker = yearPicker;
            params.monthPicker = monthPicker;
            params.dayPicker = dayPicker;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * Builds count zero-padded labels counting up from start; e.g. (1, 12) gives "01" to "12".
         * Arrays.asList returns a fixed-size list backed by the array.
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
