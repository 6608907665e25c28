/*
 * Static helpers that format today, and the dates 7 or 30 days earlier, as yyyy-MM-dd strings. The
 * pair methods return two-element arrays whose first slot is always today.
 */
package com.welmerix.myui;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    //返回当天日期
    public static  String getTodayDate(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String format = df.format(new Date());// new Date()为获取当前系统时间
        return format;
    }

    //返回今天（start,end）
    public static String[] getTodayStringDate(){
        String s = getTodayDate();
        return new String[]{s,s};
    }

    //返回七天前的日期
    public static String getSevenDayData(){
        // Formatting today and parsing it back cuts the time of day to midnight before the
        // subtraction. Calendar.add then rolls across month and year borders, so the 3rd of a
        // month minus 7 lands in the previous month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式
        String format = sdf.format(new Date());
        Date dt = sdf.parse(format, new ParsePosition(0));
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        rightNow.add(Calendar.DAY_OF_MONTH, -7);//日期减7天
        Date dt1 = rightNow.getTime();
        String endDate = sdf.format(dt1);
        return endDate;
    }
    //返回(今天,七天前)
    public static String[] getSeventData(){
        String s = getTodayDate();
        String s1 = getSevenDayData();
        return new String[]{s,s1};
    }
    //返回(今天,三十天前)
    public static String[] getMouthData(){
        String s = getTodayDate();
        String s1 = getMouthDayData();
        return new String[]{s,s1};
    }

    /**
     * Same steps as getSevenDayData, with a 30-day offset.
     */
    public static String getMouthDayData(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式
        String format = sdf.format(new Date());
        Date dt = sdf.parse(format, new ParsePosition(0));
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        rightNow.add(Calendar.DAY_OF_MONTH, -30);//日期减30天
        Date dt1 = rightNow.getTime();
        String endDate = sdf.format(dt1);
        return endDate;
    }
}
