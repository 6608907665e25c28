// Stands in for the aigestudio DatePicker library's month view (not served): a working replacement on
// Android's CalendarView; tapping a day reports it as "yyyy-MM-dd", the form its callers cut up.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {
    private final CalendarView calendarView;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        });
    }

    /** Shows the given month (1-12). */
    public void setDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendarView.setDate(calendar.getTimeInMillis(), false, true);
    }

    public void setMode(DPMode mode) {
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
