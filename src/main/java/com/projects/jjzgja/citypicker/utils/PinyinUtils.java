/*
 * Maps strings to index labels and converts Chinese characters to pinyin for sorting and searching
 * names. getFirstLetter looks only at the first character. toHanyuPinyin replaces each Chinese
 * character with its first listed reading, in lowercase without tone marks, and writes ü as v.
 */
package com.projects.jjzgja.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * @param str 传入字符串
     * @return 首字符为英文字母时返回其大写，"1"开头返回"热门"，否则返回"定位"
     */
    public static String getFirstLetter(String str) {
        // Null or empty input gets the same label as any unmatched first character.
        if (TextUtils.isEmpty(str)) {
            return "定位";
        }
        String first = str.substring(0, 1);
        String pattern = "^[A-Za-z]+$";
        // Only ASCII letters match, so a first character outside a–z or A–Z falls through to the
        // digit checks.
        if (Pattern.compile(pattern).matcher(first).matches()) {
            return first.toUpperCase();
        }
        if ("0".equals(first)) {
            return "定位";
        } else if ("1".equals(first)) {
            return "热门";
        } else {
            return "定位";
        }
    }

    /**
     * @param str 汉字
     * @return 获得汉字的拼音
     */
    public static String toHanyuPinyin(String str) {
        String hanyuPinyin = "";
        String[] hanyuPinyins = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Leading and trailing spaces are trimmed, but inner spaces and other non-Chinese
        // characters are copied unchanged. For example, " 北京1" becomes "beijing1".
        str = str.trim();
        char[] input = str.toCharArray();
        try {
            for (int j = 0; j < input.length; j++) {
                // Only characters from U+4E00 to U+9FA5 count as Chinese; for a character with
                // several readings, index 0 keeps the first one.
                if (Character.toString(input[j]).matches("[\\u4E00-\\u9FA5]+")) {
                    hanyuPinyins = PinyinHelper.toHanyuPinyinStringArray(
                            input[j], format);
                    hanyuPinyin = hanyuPinyin + hanyuPinyins[0];
                } else
                    hanyuPinyin = hanyuPinyin + input[j];
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            System.out.println("字符不能转成汉语拼音");
        }

        return hanyuPinyin;
    }
}
