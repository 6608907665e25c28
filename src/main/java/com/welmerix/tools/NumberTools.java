/*
 * String-based numeric helpers: a two-decimal product and rounding, a four-decimal quotient,
 * splitting by delimiters and membership in a string array.
 */
package com.welmerix.tools;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class NumberTools {

    /**
     * 使用了format，保留两位小数
     * @param first
     * @param second
     * @return
     */
    public static String multipLicative(String first,String second){
        String muliti = "0";
        DecimalFormat df = new DecimalFormat("#0.00");
        // Either input null, empty or "null" gives "0", not "0.00"; non-numeric text throws
        // NumberFormatException from Double.valueOf. Example: "2.5" and "3" give "7.50".
        if(IsEmptyTools.BolEpty(first)){
            return muliti;
        }else if(IsEmptyTools.BolEpty(second)){
            return muliti;
        }else {
            double multi = Double.valueOf(first) * Double.valueOf(second);
            muliti = df.format(multi);
            return muliti ;
        }
    }

    /**
     * 保留小数点后两位.
     * @param number
     * @return
     */
    public static String decimal(String number) {
        String result = "0";
        if(IsEmptyTools.BolEpty(number)){
            result = "0";
        }else {
            Double aDouble = Double.valueOf(number);
            DecimalFormat df = new DecimalFormat("#0.00");
            // DecimalFormat rounds half-even by default, so "3.14159" gives "3.14" and "5" gives
            // "5.00".
            result =  df.format(aDouble);
        }
        return result;
    }

    /**
     * 解析字符串
     *         <p>
     *         规则说明：将传入的用指定分隔符分割的字符串进行截取，并保存在string数组中
     */
    public static String[] stringAnalytical(String str, String div) {
        int n;
        // Each character of div is a separate delimiter and empty tokens are dropped: "a,,b" split
        // on "," gives ["a","b"].
        StringTokenizer toles = new StringTokenizer(str, div);
        String[] value = new String[toles.countTokens()];
        for (n = 0; toles.hasMoreTokens(); n++) {
            value[n] = new String();
            value[n] = toles.nextToken();
        }
        return value;
    }

    /**
     * 验证某个字符串是否包含在另一个字符串集合中
     */
    public static boolean isIn(String substring, String[] source) {
        if (source == null || source.length == 0) {
            return false;
        }
        for (int i = 0; i < source.length; i++) {
            String aSource = source[i];
            // A null element in source throws here; a null substring matches nothing.
            if (aSource.equals(substring)) {
                return true;
            }
        }
        return false;
    }



    /**
     * 求商
     * @param a
     * @param b
     * @return
     */
    public static String forthnum(String a, String b){
        String muliti = "0";
        DecimalFormat df = new DecimalFormat("#0.0000");

        if(IsEmptyTools.BolEpty(a)){
            return muliti;
        }else if(IsEmptyTools.BolEpty(b)){
            return muliti;
        }else {
            // Example: "1" and "3" give "0.3333". A zero divisor yields an infinite or NaN double
            // rather than an exception.
            double multi = Double.valueOf(a) / Double.valueOf(b);
            muliti = df.format(multi);
            return muliti ;
        }
    }
}
