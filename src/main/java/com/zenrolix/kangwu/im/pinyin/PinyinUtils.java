/*
 * Converts text to lowercase pinyin without tones, one character at a time, and writes ü as v.
 * Characters in U+4E00 to U+9FA5 become the first reading pinyin4j returns. Every other character
 * is copied unchanged, with no separators added, so "你好a" becomes "nihaoa".
 */
package com.zenrolix.kangwu.im.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具
 */
public class PinyinUtils {

    public static String toPinyin(String string){
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Leading and trailing whitespace is dropped, and a null argument throws here.
        char[] input = string.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // Polyphonic characters always take the first reading. If no reading is
                    // returned, the character itself is kept.
                    output += (temp != null && temp.length > 0) ? temp[0] : Character.toString(curchar);
                } else
                    output += Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }
}
