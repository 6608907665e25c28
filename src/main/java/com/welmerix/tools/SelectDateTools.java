/*
 * Shows a single-date picker in a centered dialog, opened on the current year and month. When the
 * user picks a date, the dialog closes and the picked date string is passed to the listener.
 */
package com.welmerix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.welmerix.inteface.DateSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择日期的对话框，选中后把"yyyy-MM-dd"交给监听
 */
public class SelectDateTools {

    public static void selectDate(Context context, final DateSelectListener listener) {
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Year and month are cut from fixed positions of the yyyy-MM-dd string: characters 0 to 3
        // are the year and 5 to 6 the month.
        String year = todayDate.substring(0, 4);
        String mouth = todayDate.substring(5, 7);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first. Calling setContentView on its window afterwards replaces the
        // AlertDialog's default content with the picker.
        dialog.show();
        DatePicker picker = new DatePicker(context);
        picker.setDate(Integer.valueOf(year), Integer.valueOf(mouth));
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The dialog is always dismissed first, so with a null listener a pick only closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.dateselectlistener(date);
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
