package com.welmerix.inteface;

/**
 * 描述 ：
 * 时间选择
 */


public interface DateSelectListener {
    /**
     * @param txt 得到的时间的字符串
     */
    void dateselectlistener(String txt);
}
