/*
 * Working replacement for the aigestudio DatePicker view (the library isn't served): a month calendar
 * (Android's own DatePicker) with a 确定 button; the picked date goes to the listener as "yyyy-MM-dd",
 * the form its callers cut with substring(0,4), (5,7) and (8).
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Locale;

public class DatePicker extends LinearLayout {
    private final android.widget.DatePicker calendar;
    private final Button ok;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        calendar = new android.widget.DatePicker(context);
        addView(calendar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ok = new Button(context);
        ok.setText("确定");
        addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null && mode == DPMode.SINGLE) {
                    listener.onDatePicked(String.format(Locale.US, "%04d-%02d-%02d", calendar.getYear(),
                            calendar.getMonth() + 1, calendar.getDayOfMonth()));
                }
            }
        });
    }

    /** Shows the given month (1-12), starting on its first day or on today within it. */
    public void setDate(int year, int month) {
        // Unlike the library, which only shows the month, this also selects a day: the current one
        // if that month is already shown, else the 1st.
        int day = calendar.getYear() == year && calendar.getMonth() == month - 1 ? calendar.getDayOfMonth() : 1;
        calendar.updateDate(year, month - 1, day);
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
