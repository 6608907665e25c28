/*
 * A selectable row with a left label, a middle date and an edit icon, used to choose a date after
 * today, with tomorrow as the default. setSelect and setUnslect swap the select icon and keep the
 * isselect flag in step for getCheck. setEdiEnable(true) reveals the edit icon and seeds the
 * middle text with tomorrow's date. Tapping the edit icon opens a dialog date picker on the
 * current month. A pick on or before today is rejected with a toast and replaced by tomorrow, and
 * getDate returns the shown text.
 */
package com.welmerix.myui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.welmerix.bossapp.R;
import com.welmerix.tools.MyToastTools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BuyTypeVIew extends BaseFrameLayout{
    private TextView txt_left;
    private TextView txt_middle;
    private ImageView img_edit;
    private ImageView img_select;
    private View inflate;
    /**
     * Starts false and changes only through setSelect and setUnslect, so it mirrors the select
     * icon.
     */
    private boolean isselect=false;

    public BuyTypeVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        // inflate with this as root attaches the layout and returns this view, so
        // setOnChangeListener below listens on the whole row.
        inflate = LayoutInflater.from(context).inflate(R.layout.view_buytype, this);
        txt_left=(TextView)inflate.findViewById(R.id.txt_left);
        txt_middle=(TextView)inflate.findViewById(R.id.txt_middle);
        img_edit=(ImageView)inflate.findViewById(R.id.img_edit);
        img_select=(ImageView)inflate.findViewById(R.id.img_select);
         // The edit icon is the only trigger for the picker; its result lands in the middle text.
         img_edit.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 selectDate(txt_middle);
             }
         });


    }
    public boolean getCheck(){
        return isselect;
    }

    public void setOnChangeListener(OnClickListener onClickListener) {
        inflate.setOnClickListener(onClickListener);
    }

    public String getTextString() {
        return txt_left.getText().toString();
    }
    public void setLeft(String str){
        txt_left.setText(str);
    }
    public void setMiddle(String str){
        txt_middle.setText(str);
    }
    /**
     * false is ignored and hides nothing. true overwrites any setMiddle text with tomorrow's date.
     */
    public void setEdiEnable(boolean isedit){
        if(isedit){
            img_edit.setVisibility(VISIBLE);
            txt_middle.setVisibility(VISIBLE);
            String tomorrow = gettomorrowday();
            txt_middle.setText(tomorrow);

        }
    }

    public void setSelect(){
        isselect=true;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_buy_select);
        img_select.setImageDrawable(drawable);
    }
    public void setUnslect(){
        isselect=false;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_buy_unselect);
        img_select.setImageDrawable(drawable);
    }

    /**
     * Returns the displayed text as it stands: the seeded tomorrow, an accepted pick, or a
     * setMiddle value.
     */
    public String getDate() {
        String str=txt_middle.getText().toString();
      return str;
    }

    /**
     * The rejection test compares against today, not tomorrow, so picking tomorrow or any later
     * date is accepted.
     */
    private void selectDate(final TextView edt) {
        final String todayDate=  getTodayDate();
         // The offsets depend on the yyyy-MM-dd text from getTodayDate, and "05" parses to month
         // 5.
         String year = todayDate.substring(0, 4);
         String mouth = todayDate.substring(5, 7);


        //获取一个日期选择器的对话框。
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // The dialog is shown first so its own layout exists before setContentView swaps in the
        // picker; otherwise the dialog's setup would replace it.
        dialog.show();

        DatePicker picker = new DatePicker(context);
        picker.setDate(Integer.valueOf(year), Integer.valueOf(mouth));
        picker.setMode(DPMode.SINGLE);

        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {
               // true means the pick is today or earlier.
               boolean dateMa = dateMax(date, todayDate);
                if (dateMa){
                    MyToastTools.showShortToast(context,"请选择大于当日的时间");
                    // A rejected pick falls back to tomorrow rather than today, so the field still
                    // holds a date later than today.
                    edt.setText(gettomorrowday());
                }else {
                    edt.setText(date);
                }
                // Dismissing in both branches closes the dialog after a single pick.
                dialog.dismiss();
            }
        });


        //自定义日期选择器框的大小，用来完美显示内容。
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }
    public String getTodayDate(){
        // Default locale and time zone, with zero-padded month and day, as the substring offsets
        // require.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String format = df.format(new Date());
        return  format;
    }
    /**
     * Formats today, parses it back to midnight, adds one day with Calendar, and formats the
     * result. Calendar rolls over month and year ends, so the last day of a month becomes the
     * first day of the next.
     */
    public String gettomorrowday(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(new Date());
        Date dt= sdf.parse(s,new ParsePosition(0));
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        rightNow.add(Calendar.DATE,1);//日期加1天
        Date dt1=rightNow.getTime();
        String endDate = sdf.format(dt1);
        return endDate;
    }

    /**
     * Compares year, then month, then day, and returns true when firstdate is on or before
     * seconddate. Example: with the same year and month, days 9 and 8 give false, and days 8 and 8
     * give true.
     */
    private boolean dateMax(String firstdate, String seconddate) {
        if (getYear(firstdate) > getYear(seconddate)){
            return false;
        }else if (getYear(firstdate) < getYear(seconddate)){
            return true;
        }else {
            if (getMouth(firstdate) > getMouth(seconddate)){
                return false;
            }else if (getMouth(firstdate) < getMouth(seconddate)){
                return true;
            }else {
                if (getDay(firstdate) > getDay(seconddate)){
                    return false;
                }else {
                    return true;
                }
            }
        }
    }
    /**
     * The helpers read the year from chars 0 to 3, the month from 5 to 6 and the day from 8
     * onward. Shorter input throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    private int getYear(String date){
        return Integer.valueOf(date.substring(0, 4));
    }
    private int getMouth(String date){
        return  Integer.valueOf(date.substring(5, 7));
    }
    private int getDay(String date){
        return  Integer.valueOf(date.substring(8));
    }
}
