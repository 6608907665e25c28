/*
 * Static lookup tables that pair display labels with int codes: one pair of arrays for 32 province
 * characters and one for 24 Latin letters.
 */
package com.welmerix.databean;

public class ProvinceAndCode {

    public static int[] PRO_CODES = new int[]{20140, 27941, 27818, 28189, 20864, 35947, 20113, 36797,
            40657, 28248, 30358, 40065, 26032, 33487, 27993, 36195, 37122, 26690, 29976, 26187, 33945,
            38485, 21513, 38397, 36149, 31908, 38738, 34255, 24029, 23425, 29756, 20351};
    /**
     * Holds 32 entries, the same count as PRO_CODES, so an index valid in one array is valid in
     * the other.
     */
    public static String[] PRO_KEYLABLE = new String[]{"京", "津", "沪", "渝", "冀", "豫", "云",
            "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕",
            "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼", "使"};

    public static int[] LET_CODES = new int[]{81, 87, 69, 82, 84, 89, 85, 80, 65, 83, 68, 70,
            71, 72, 74, 75, 90, 88, 67, 86, 66, 78, 77, 76};
    public static String[] LET_KEYLABLE = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "P", "A",
            "S", "D", "F", "G", "H", "J", "K", "Z", "X", "C", "V", "B", "N", "M", "L"};


}
