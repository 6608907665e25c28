/*
 * Compound view with a start-date field, an end-date field and a query button, with dates held as
 * yyyy-MM-dd text. The preset methods fill both fields and lock them: setTodayDate uses today,
 * setMouthDate runs from the first of the month to today, and setSevenDate runs from thirty days
 * back to today. setSelfDate unlocks the fields so that a tap opens a DatePicker dialog. Picked
 * values are remembered, so returning to the custom mode restores them. judgeDate reads the fields
 * back and checks them by parsing year, month and day from fixed string positions.
 */
package com.welmerix.myui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.welmerix.bossapp.R;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyToastTools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示日历的自定义view
 */

public class DateShowView extends BaseFrameLayout {


    Button btn_count;
    EditText edt_startdate;
    EditText edt_enddate;
    /**
     * Last values chosen in the picker for each field. They stay null until a pick and are written
     * back only by setSelfDate, after a preset has overwritten the fields.
     */
    private String autoStringStartDate;
    private String autoStringEndDate;

    /**
     * The click listeners read these flags, so while they are false a tap on a field does nothing
     * and preset ranges cannot be edited.
     */
    private boolean clickable_startdate = false;
    private boolean clickable_enddate = false;

    public DateShowView(Context context) {
        super(context);
    }

    public DateShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_dateshow, this);
        edt_startdate = (EditText) inflate.findViewById(R.id.edt_startdate);
        edt_enddate = (EditText) inflate.findViewById(R.id.edt_enddate);
        btn_count = (Button) inflate.findViewById(R.id.btn_count);
        // Because the fields cannot take focus, a tap does not bring up the soft keyboard, and
        // input comes only from the picker.
        edt_startdate.clearFocus();
        edt_startdate.setFocusable(false);
        edt_enddate.clearFocus();
        edt_enddate.setFocusable(false);
        edt_startdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable_startdate) {
                    selectDate(edt_startdate);
                }
            }
        });
        edt_enddate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable_enddate) {
                selectDate(edt_enddate);}
            }
        });
    }

    public void setStartdate(String date) {
        edt_startdate.setText(date);
    }

    public void setEnddate(String date) {
        edt_enddate.setText(date);
    }

    public void btnSetOnclickListener(OnClickListener listener) {
        btn_count.setOnClickListener(listener);
    }

    public void setBtnVisible(boolean visible) {
        if (visible) {
            btn_count.setVisibility(VISIBLE);
        } else {
            btn_count.setVisibility(GONE);
        }
    }

    /**
     * 开始时间墙砖控制
     * @param enable
     */
    public void setEdtStartEnable(boolean enable) {
        // Clears focus before changing focusability and sets the flag the click listener reads, so
        // focus and picker access change together.
        edt_startdate.clearFocus();
        edt_startdate.setFocusable(enable);
        clickable_startdate= enable;
    }

    public void setEdtEndEnable(boolean enable) {
        edt_enddate.clearFocus();
        edt_enddate.setFocusable(enable);
        clickable_enddate = enable;
    }

    /**
     * 获取当前系统日期
     *
     * @return
     */
    public String getTodayDate() {
        // 格式化时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // 获取当前时间
        String format = df.format(new Date());
        return format;
    }

    /**
     * 当天时间
     *
     * @return
     */
    public String[] getTodayStringDate() {
        String todayDate = getTodayDate();
        String[] string = new String[]{todayDate, todayDate};
        return string;
    }

    public String[] getAutoStringDate() {
        String fromDate = edt_startdate.getText().toString();
        String endDate = edt_enddate.getText().toString();
        String[] str = new String[]{fromDate, endDate};
        return str;
    }

    /**
     * Pairs the first day of the current month with today. Cutting at the last '-' keeps yyyy-MM,
     * and -01 is appended to it.
     */
    public String[] getSevenStringDate() {
        String todayDate = getTodayDate();
        String todayDate1 = getTodayDate();
        int indexOf = todayDate.lastIndexOf("-");
        todayDate = todayDate.substring(0, indexOf) + "-01";
        String[] str = new String[]{todayDate, todayDate1};
        return str;
    }

    /**
     * 填写当天的日期
     */
    public void setTodayDate() {
        // Locks both fields and hides the button before writing today into both, so the one-day
        // range cannot be edited.
        setEdtStartEnable(false);
        setEdtEndEnable(false);
        setBtnVisible(false);
        String todayDate = getTodayDate();
        edt_startdate.setText(todayDate);
        edt_enddate.setText(todayDate);
    }

    /**
     * 七天前的日期
     *
     * @return
     */
    public String getSeventData() {
        // Formatting today and parsing it back drops the time of day. Calendar.add then rolls
        // month and year as needed, so a day-of-month of 3 lands in the previous month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date());
        Date dt = sdf.parse(format, new ParsePosition(0));

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        rightNow.add(Calendar.DAY_OF_MONTH, -7);// 日期减7天
        Date dt1 = rightNow.getTime();
        String endDate = sdf.format(dt1);
        return endDate;
    }

    /**
     * 本月月初
     *
     * @return
     */
    public String getMouthData() {
        String todayDate = getTodayDate();
        // The last '-' sits just before the two-digit day, so the prefix kept is the year and
        // month.
        int indexOf = todayDate.lastIndexOf("-");
        // 本月月初时间
        String mouthData = todayDate.substring(0, indexOf) + "-01";
        return mouthData;

    }

    /**
     * Fills a range from thirty days before today to today, using the same midnight round-trip as
     * getSeventData, and locks both fields.
     */
    public void setSevenDate() {
        setEdtStartEnable(false);
        setEdtEndEnable(false);
        setBtnVisible(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date());
        Date dt = sdf.parse(format, new ParsePosition(0));

        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        rightNow.add(Calendar.DAY_OF_MONTH, -30);// 日期减30天
        Date dt1 = rightNow.getTime();
        String endDate = sdf.format(dt1);
        String todayDate = getTodayDate();
        edt_enddate.setText(todayDate);
        edt_startdate.setText(endDate);
    }


    /**
     * 设置本月月初
     */
    public void setMouthDate() {
        setEdtStartEnable(false);
        setEdtEndEnable(false);
        setBtnVisible(false);// 不能自定义
        String mouthData = getMouthData();
        String todayDate = getTodayDate();
        edt_enddate.setText(todayDate);
        edt_startdate.setText(mouthData);

    }

    /**
     * Unlocks both fields and shows the button. Earlier picks are written back only when they
     * exist; otherwise whatever a preset left stays in place.
     */
    public void setSelfDate() {
        setEdtStartEnable(true);
        setEdtEndEnable(true);
        setBtnVisible(true);
        if (autoStringStartDate != null) {
            edt_startdate.setText(autoStringStartDate);
        }
        if (autoStringEndDate != null) {
            edt_enddate.setText(autoStringEndDate);
        }

    }

    /**
     * 选择时间
     *
     * @param edt
     */
    private void selectDate(final EditText edt) {
        // Year and month are cut from the fixed yyyy-MM-dd positions 0-4 and 5-7, so the picker
        // opens on the current month.
        final String todayDate = getTodayDate();
        String year = todayDate.substring(0, 4);
        String mouth = todayDate.substring(5, 7);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The picker is put into the window only after show(), because the AlertDialog installs
        // its own layout when it is first shown and would replace content set earlier.
        dialog.show();
        DatePicker picker = new DatePicker(context);
        picker.setDate(Integer.valueOf(year), Integer.valueOf(mouth));
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String data) {
                edt.setText(data);
                if (edt == edt_startdate) {
                    autoStringStartDate = edt.getText().toString();
                }
                if (edt == edt_enddate) {
                    autoStringEndDate = edt.getText().toString();
                }
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Returns true only when both fields are non-empty, start is not after end, and start is not
     * after today. On either ordering failure both fields are reset to today before the toast;
     * empty fields are left as they are.
     */
    public boolean judgeDate() {
        boolean canclick = true;
        String fromDate = edt_startdate.getText().toString();
        String endDate = edt_enddate.getText().toString();
        String todayDate = getTodayDate();
        if (IsEmptyTools.BolEpty(fromDate) || IsEmptyTools.BolEpty(endDate)) {
            MyToastTools.showShortToast(context, "时间不允许为空");
            canclick = false;
        } else if (!dateMax(fromDate, endDate)) {
            edt_startdate.setText(todayDate);
            edt_enddate.setText(todayDate);
            MyToastTools.showShortToast(context, "开始时间应小于结束时间");
            canclick = false;
        } else if (!dateMax(fromDate, todayDate)) {
            edt_startdate.setText(todayDate);
            edt_enddate.setText(todayDate);
            MyToastTools.showShortToast(context, "开始时间应小于当天时间");
            canclick = false;
        }
        return canclick;
    }

    /**
     * True when the first date is on or before the second, comparing year, then month, then day.
     * Equal years with months 3 and 5 give true at the month step; equal year and month with days
     * 13 and 12 give false.
     */
    private boolean dateMax(String firstdate, String seconddate) {
        boolean bol = false;
        if (!(getYear(firstdate) > getYear(seconddate))) {
            if (getYear(firstdate) < getYear(seconddate)) {
                bol = true;
            } else if (!(getMouth((firstdate)) > getMouth(seconddate))) {
                if (getMouth((firstdate)) < getMouth(seconddate)) {
                    bol = true;
                } else if (getDay((firstdate)) <= getDay(seconddate)) {
                    bol = true;
                }
            }
        }
        return bol;
    }

    /**
     * Positions assume yyyy-MM-dd, and getDay takes everything from index 8. Shorter text throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private int getYear(String date) {
        String substring = date.substring(0, 4);
        return Integer.valueOf(substring);
    }

    private int getMouth(String date) {
        String substring = date.substring(5, 7);
        return Integer.valueOf(substring);
    }

    private int getDay(String date) {
        String substring = date.substring(8);
        return Integer.valueOf(substring);
    }

}
