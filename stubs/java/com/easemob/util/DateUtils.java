/*
 * Stand-in for the EaseMob chat SDK's date helper (the SDK can't be had here): a message time as
 * "HH:mm" today, "昨天 HH:mm" yesterday, else "M月d日 HH:mm".
 */
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        Calendar msg = Calendar.getInstance();
        msg.setTime(date);
        Calendar today = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(msg, today)) {
            return time;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(msg, today)) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
