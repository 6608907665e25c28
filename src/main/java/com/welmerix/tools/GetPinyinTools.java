/*
 * Converts Chinese characters to lowercase toneless pinyin with pinyin4j, one syllable per
 * character and no separator, and copies every other character unchanged.
 */
package com.welmerix.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），非汉字原样保留
 */
public class GetPinyinTools {

    public static String getPinYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        // The input is trimmed first, so leading and trailing whitespace is dropped.
        for (char c : inputString.trim().toCharArray()) {
            try {
                // Only characters in the range U+4E00 to U+9FA5 are looked up.
                String[] pinyins = Character.toString(c).matches("[\\u4E00-\\u9FA5]+")
                        ? PinyinHelper.toHanyuPinyinStringArray(c, format) : null;
                if (pinyins != null && pinyins.length > 0) {
                    // For a character with several readings, only the first returned reading is
                    // used.
                    output.append(pinyins[0]);
                } else {
                    output.append(c);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                output.append(c);
            }
        }
        return output.toString();
    }
}
