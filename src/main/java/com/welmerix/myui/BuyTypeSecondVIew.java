/*
 * A selectable row with a left label, left image, bottom text, a middle date and an edit icon,
 * used to pick a date later than today. setSelect and setUnslect swap the select icon and keep the
 * isselect flag in step, and getCheck reads that flag. setEdiEnable(true) reveals the edit icon
 * and seeds the middle text with today's date. Tapping the edit icon opens a dialog date picker. A
 * picked date is kept only if it falls after today; otherwise a toast is shown and the text resets
 * to today. getDate returns whatever the middle text shows.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuyTypeSecondVIew extends BaseFrameLayout{
    private TextView txt_left;
    private TextView txt_middle;
    private ImageView img_edit;
    private ImageView img_select;
    private View inflate;
    /**
     * Starts false and is changed only by setSelect and setUnslect, so it always matches the icon
     * they set.
     */
    private boolean isselect=false;
    private ImageView leftimg;
    private TextView bottomtxt;

    public BuyTypeSecondVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // inflate is this row itself.
        inflate = LayoutInflater.from(context).inflate(R.layout.view_buytype_second, this);
        txt_left=(TextView)inflate.findViewById(R.id.txt_left);
        txt_middle=(TextView)inflate.findViewById(R.id.txt_middle);
        img_edit=(ImageView)inflate.findViewById(R.id.img_edit);
        img_select=(ImageView)inflate.findViewById(R.id.img_select);
        leftimg=(ImageView)inflate.findViewById(R.id.leftimg);
        bottomtxt=(TextView)inflate.findViewById(R.id.bottomtxt);
         // Only the edit icon opens the picker, and the picker writes its result into the middle
         // text.
         img_edit.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 selectDate(txt_middle);
             }
         });


    }
    public void setLeftimg(int id){
        // id must be a drawable resource id; Resources throws NotFoundException for an unknown
        // one.
        Drawable drawable = getResources().getDrawable(id);
        leftimg.setImageDrawable(drawable);
    }

    public void setBottomtxt(String str){
        bottomtxt.setText(str);
    }
    public boolean getCheck(){
        return isselect;
    }

    /**
     * Because inflate is the row itself, the listener fires on a tap anywhere on the row not
     * claimed by a child such as the edit icon.
     */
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
     * Passing false does nothing, so a row already made editable stays visible. Passing true
     * overwrites any earlier setMiddle text with today's date.
     */
    public void setEdiEnable(boolean isedit){
        if(isedit){
            img_edit.setVisibility(VISIBLE);
            txt_middle.setVisibility(VISIBLE);
            String todayDate = getTodayDate();
            txt_middle.setText(todayDate);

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
     * Returns the displayed text: the seeded today, an accepted pick, or a setMiddle value, with
     * no format check.
     */
    public String getDate() {
        String str=txt_middle.getText().toString();
      return str;
    }

    /**
     * Opens the picker on the current year and month, then checks the pick against today when the
     * listener fires.
     */
    private void selectDate(final TextView edt) {
        final String todayDate=  getTodayDate();
         // These offsets rely on the yyyy-MM-dd layout from getTodayDate. Integer.valueOf turns a
         // month such as "05" into 5.
         String year = todayDate.substring(0, 4);
         String mouth = todayDate.substring(5, 7);


        //获取一个日期选择器的对话框。
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // show() runs before the window content is replaced, so AlertDialog's own layout is
        // installed first and then swapped for the picker; set earlier, it would be overwritten.
        dialog.show();

        DatePicker picker = new DatePicker(context);
        picker.setDate(Integer.valueOf(year), Integer.valueOf(mouth));
        picker.setMode(DPMode.SINGLE);

        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {
               // dateMax is true when the pick is on or before today. Such a pick is rejected and
               // the text resets to today, so only strictly later dates are kept.
               boolean dateMa = dateMax(date, todayDate);
                if (dateMa){
                    MyToastTools.showShortToast(context,"请选择大于当日的时间");
                    edt.setText(todayDate);
                }else {
                    edt.setText(date);
                }
                // The dialog is dismissed in both branches, so one pick always closes it.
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
        // Uses the default locale and time zone and zero-pads month and day, which the substring
        // offsets below depend on.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String format = df.format(new Date());
        return  format;
    }

    /**
     * Compares year, then month, then day, and returns true when firstdate is the same as or
     * earlier than seconddate. Example: with equal years and months, days 12 and 11 give false,
     * and days 11 and 11 give true.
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
     * The three helpers expect the year at chars 0 to 3, the month at 5 to 6 and the day from 8 to
     * the end. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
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
