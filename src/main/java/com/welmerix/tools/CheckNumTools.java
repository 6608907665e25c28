/*
 * Checks strings as an 11-digit phone number, a vehicle plate, digits with decimal points,
 * alphanumeric text or plain digits. Plate checking runs through ifmatchcarid, which first tries a
 * general pattern and then one for plates starting with "WJ".
 */
package com.welmerix.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckNumTools {

    /***
     * 验证电话号码或者手机号码
     * @param phonenumber  电话号码
     * @return 合法或者不合法
     */
    public static boolean checkPhoneNumber(String phonenumber){
        boolean isFlag = false;
        String regEx = "";

        // Null, empty and the literal "null" all give false. Example: "13800138000" is all digits
        // and 11 long, so true; "1380013800" fails on length.
        if(!IsEmptyTools.BolEpty(phonenumber)){
            regEx = "^[0-9]*$";//验证所有数字的正则表达式
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(phonenumber);

            boolean rs = m.find();
            if(rs){
                if(phonenumber.length() == 11  ){//号码须为11位
                    isFlag = true;
                }
            }else{
                isFlag = false;
            }
        }else {
            isFlag =false;
        }

        return isFlag;
    }

    /**
     * 验证车牌号
     *
     * @param carnumber
     */
    public static boolean  checkCarNumber(String carnumber){
        boolean isFinal=false;
        isFinal=ifmatchcarid(carnumber);
        return isFinal;
    }

    /**
     *
     * @param carids
     * @return
     * 检验车牌
     */
    public static boolean ifmatchcarid(String carids){
        // carids must not be null, since replaceAll is called on it before any check.
        boolean isFinal=false;
        //去掉可能出现的空格
        carids=carids.replaceAll(" ","");
        // A plate under two characters is rejected at once, which also keeps the substring calls
        // below in range.
        if (!("".equals(carids))&&!(carids.equals(""))&&carids.length()>=2){
            //大写
            carids=carids.toUpperCase();
            //第一位
            String firstword = carids.substring(0, 1);
            //第二位
            String secondword = carids.substring(1, 2);
            //第三位及以后
            String laterword = carids.substring(2);
            // 只能匹配汉字
            String firstuse = "[\u4e00-\u9fa5]";
            //这里的正则表达式只能匹配大小写字母
            String compilesecond="^[A-Za-z]+$";
            //这里的正则表达式只能匹配大小写字母和数字
            String compilelatter = "^[a-zA-Z0-9]+$";
            // 只能匹配数字
            String compilenum = "^[0-9]*$";
            // 只能匹配汉字、数字或字母
            String compilemyword="^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
            Pattern pattern = Pattern.compile(firstuse);
            Pattern pattern2 = Pattern.compile(compilesecond);
            Pattern pattern3 = Pattern.compile(compilelatter);
            Pattern pattern4 = Pattern.compile(compilenum);
            Pattern pattern5 = Pattern.compile(compilemyword);
            //标识匹配第一位
            boolean isFindFirst = pattern.matcher(firstword).find();
            //标识匹配第二位
            boolean isFindSecond = pattern2.matcher(secondword).find();
            //标识匹配第三位及以后所有位
            boolean isFindLatter = pattern3.matcher(laterword).find();
            //第三位及以后为数字、字母或者汉字
            boolean findmy = pattern5.matcher(laterword).find();
            //第一位为汉字、第二位为字母
            isFinal=( (isFindFirst==true && isFindSecond==true && isFindLatter==true)|| (isFindFirst==true && isFindSecond==true&&findmy ==true));
            if (isFinal){
                //前两位在第一种规则

            }else {
                String the2num=carids.substring(0,2);
                // The test runs on the upper-cased string, so a "wj" prefix also qualifies.
                if (the2num.equals("WJ")&&carids.length()>=4){
                    // Only reached when the plate has at least 4
                    // characters.
                    String other=carids.substring(4);
                    //如果不等于5，则为非挂的车牌规则
                    if (other.length()!=5){
                        //第三位
                        String thirdnum=carids.substring(2,3);
                        other=carids.substring(3);
                        //第三位为汉字、非挂
                        boolean firstusethird = pattern.matcher(thirdnum).find();
                        boolean findothermyword = pattern5.matcher(other).find();
                        isFinal=(firstusethird&&findothermyword&&(other.length()==5));
                    }else {
                        //第三、四位为数字
                        String thirdnum=carids.substring(2,4);
                        // Example: "WJ0112345" has substring(4) "12345" of length 5, so "01" must
                        // be digits and "12345" alphanumeric, giving true.
                        boolean findthirdnum = pattern4.matcher(thirdnum).find();
                        boolean findothermyword = pattern5.matcher(other).find();
                        //挂
                        isFinal=(findthirdnum&&findothermyword&&(carids.substring(4).length()==5));
                    }
                }
            }
        }
        return isFinal;
    }

    /**
     * 验证数字
     * 去掉小数点后，所有字符均为数字时返回true
     *
     * @return
     */
    public static boolean checkDigit(String num) {
        boolean flag = false;

        if (!IsEmptyTools.BolEpty(num)) {
            // Every dot is removed, so "1.2.3" passes, and "." alone leaves an empty string that
            // skips the loop and returns true. Character.isDigit also accepts digits outside
            // ASCII.
            num = num.replace(".", "");
            for (int i = 0; i < num.length(); i++) {
                char char1 = num.charAt(i);
                boolean digit = Character.isDigit(char1);
                if (!digit) {
                    return flag;
                }
            }

            flag = true;
        }
        return flag;
    }


    /**
     * 匹配字符串
     * 只含英文字母和数字
     */
    public static boolean matchNandZIM(String carnumber) {
        String compilemyword = "^[a-zA-Z0-9]+$";
        Pattern patternq = Pattern.compile(compilemyword);
        // Empty input fails because the pattern needs one or more characters; null input is passed
        // straight to matcher.
        return patternq.matcher(carnumber).find();
    }

    /**
     * 匹配数字
     * @param carnumber
     * @return
     */
    public static boolean checkNumber(String carnumber){
        String regEx = "";
        boolean flag = false;
        // Null, empty and "null" give false; any other string passes only if every character is
        // 0-9.
        if(!IsEmptyTools.BolEpty(carnumber)){
            regEx = "^[0-9]*$";//验证所有数字的正则表达式
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(carnumber);
            flag = m.find();
        }
        return flag;
    }
}
