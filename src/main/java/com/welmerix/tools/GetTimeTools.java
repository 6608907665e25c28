/*
 * Formats the current date as year-month-day in the device's default time zone.
 */
package com.welmerix.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetTimeTools {

    //今天的日期 yyyy-MM-dd
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
